/*
 * Starts the Spring Boot application. It scans components under com.fs.ps, enables reactive R2DBC
 * repositories from the domain repository package, and turns on R2DBC auditing.
 */
package com.fs.ps.app.boot;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.r2dbc.config.EnableR2dbcAuditing;
import org.springframework.data.r2dbc.repository.config.EnableR2dbcRepositories;

@SpringBootApplication(scanBasePackages = "com.fs.ps")
@EnableR2dbcRepositories(basePackages = "com.fs.ps.app.domain.repository")
@EnableR2dbcAuditing
public class FamStackApplication {

    public static void main(String[] args) {
        SpringApplication.run(FamStackApplication.class, args);
    }
}

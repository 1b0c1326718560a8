/*
 * Binds the properties under the sf prefix, such as sf.host, to a bean holding the host, the auth
 * and query paths, and the client and user credentials.
 */
package com.fs.ps.app.sf.config.properties;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Getter
@Setter
@Component
@ConfigurationProperties(prefix = "sf")
public class Configuration {
    private String host;
    private String authPath;
    private String queryPath;
    private String clientId;
    private String clientSecret;
    private String userName;
    private String password;
}

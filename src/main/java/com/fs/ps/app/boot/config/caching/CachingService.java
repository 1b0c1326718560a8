/*
 * Starts one embedded Hazelcast member with two maps, employee and appConfig, whose entries expire
 * by the configured time-to-live and max idle seconds, and exposes that member and both maps as
 * Spring beans. The map beans and clear() all go through hazelcastInstance(), which builds the
 * member on its first call and reuses the stored field after that.
 */
package com.fs.ps.app.boot.config.caching;

import com.fs.ps.app.config.ApplicationConfiguration;
import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.hazelcast.config.Config;
import com.hazelcast.config.MapConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.map.IMap;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class CachingService {

    @Autowired
    private ApplicationConfiguration applicationConfiguration;

    private HazelcastInstance hazelcastInstance;

    @Bean
    public HazelcastInstance hazelcastInstance() {
        // In a @Component, @Bean methods are called directly rather than through a proxy, so this
        // null check is what keeps both map beans on one member instead of starting a new member
        // per call.
        if (Objects.isNull(hazelcastInstance)) {
            Config config = new Config()
                    .setClassLoader(this.getClass().getClassLoader())
                    .setInstanceName("hazelcast-instance")
                    .addMapConfig(new MapConfig()
                            .setName("employee")
                            .setTimeToLiveSeconds(applicationConfiguration.getCacheTTL())
                            .setMaxIdleSeconds(applicationConfiguration.getMaxIdleTime()))
                    .addMapConfig(new MapConfig()
                            .setName("appConfig")
                            .setTimeToLiveSeconds(applicationConfiguration.getCacheTTL())
                            .setMaxIdleSeconds(applicationConfiguration.getMaxIdleTime()));

            config.getJetConfig().setEnabled(true);
            hazelcastInstance = Hazelcast.newHazelcastInstance(config);
        }
        return hazelcastInstance;
    }

    @Bean
    public IMap<Long, EmployeeModel> employeeCache() {
        return hazelcastInstance().getMap("employee");
    }

    @Bean
    public IMap<Long, AppConfigModel> appConfigCache() {
        return hazelcastInstance().getMap("appConfig");
    }

    /**
     * Empties both distributed maps on the member, not only a local view.
     */
    public void clear() {
        employeeCache().clear();
        appConfigCache().clear();
    }
}

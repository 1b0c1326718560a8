/*
 * Spring bean holding the cache time-to-live and maximum idle time, both in seconds, read from
 * cache properties.
 */
package com.fs.ps.app.config;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Getter
@Component
public class ApplicationConfiguration {

    @Value("${cache.ttl-seconds}")
    private int cacheTTL;

    @Value("${cache.max-idle-seconds}")
    private int maxIdleTime;
}

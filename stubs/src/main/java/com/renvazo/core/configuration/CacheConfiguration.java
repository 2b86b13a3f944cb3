/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.configuration;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;

/**
 * Turns on Spring's caching, so that Boot sets up the CacheManager the settings name (Redis).
 */
@Configuration
@EnableCaching
public class CacheConfiguration {
}

/*
 * Wraps the cache manager and object mapper from ListWiredServices so callers can read, write,
 * evict and clear entries by cache name and key. Every operation first resolves the cache through
 * getCache, which fails fast on an unknown name. Values read back pass through covertObj before
 * they are returned.
 */
package com.renvazo.list.service.impl;

import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class CacheImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(CacheImpl.class);

    @Autowired
    private ListWiredServices listWiredServices;

    /**
     * Appends each argument followed by an underscore, so ("A", "B") gives "A_B_" and no arguments
     * give an empty string; a null argument is appended as the text null.
     */
    public String builldCacheKey(String... args) {
        StringBuilder sb = new StringBuilder();
        for (String arg : args) {
            sb.append(arg).append("_");
        }
        return sb.toString();
    }

    public Cache getCache(String cacheName) {
        Cache redisCache = listWiredServices.getCacheManager().getCache(cacheName);
        Assert.notNull(redisCache, "rediscache must not be null");
        return (Cache) covertObj(redisCache);
    }

    /**
     * Turns FAIL_ON_EMPTY_BEANS off on the shared mapper at every call, then converts the value
     * using its own runtime class as the target; a null value would fail at getClass.
     */
    public <T> Object covertObj(T value) {
        listWiredServices.getObjectMapper().configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        return listWiredServices.getObjectMapper().convertValue(value, value.getClass());
    }

    public <T> Object saveDetailsToCache(String cacheName, String cacheKey, T value) {
        Cache redisCache = getCache(cacheName);
        redisCache.put(cacheKey, value);
        return redisCache;
    }

    public Object deleteCacheWithKey(String cacheName, String cacheKey) {
        Cache redisCache = getCache(cacheName);
        redisCache.evict(cacheKey);
        return redisCache;
    }

    @SuppressWarnings("unchecked")
    public <T> Object getValueFromCache(String cacheName, String key) {
        Cache redisCache = getCache(cacheName);
        T value = null;
        Cache.ValueWrapper result = redisCache.get(key);
        // Both checks are needed: a missing key gives a null wrapper, and a stored null must not
        // reach covertObj. Either case returns null.
        if (null != result && null != result.get()) {
            value = (T) covertObj(result.get());
        }
        return value;
    }

    public Object deleteCache(String cacheName) {
        LOGGER.info("CacheImpl deleteCache started");
        Cache redisCache = getCache(cacheName);
        redisCache.clear();
        LOGGER.info("CacheImpl deleteCache finished");
        return redisCache;
    }

    /**
     * Names are cleared one at a time, so an unknown name fails in getCache and leaves the names
     * not yet reached uncleared.
     */
    public void clearCache(Set<String> cacheNames) {
        LOGGER.info("CacheImpl clearCache started ");
        for (String cacheName : cacheNames) {
            deleteCache(cacheName);
        }
        LOGGER.info("CacheImpl clearCache finished ");
    }
}

/*
 * Evicts cached data on request: one entry when the request names a cache and carries the ids that
 * cache's key needs, and otherwise all entries of three caches. process reads the request and
 * picks at most one cache name and key. It then hands the work to CacheImpl, using either
 * deleteCacheWithKey for that single key or clearCache with the set from cacheNames.
 */
package com.renvazo.list.service.impl;

import com.renvazo.list.model.datatransferobject.CacheClearDataRequest;
import com.renvazo.list.service.CacheClearService;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CacheClearServiceImpl implements CacheClearService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CacheClearServiceImpl.class);

    @Autowired
    private CacheImpl cacheImpl;

    @Override
    public Boolean process(CacheClearDataRequest request) {
        LOGGER.debug(
                "List Cache Service implementation action {} on entity {} has started. Cache collection identifier - {}, Cache list identifier - {}, Cache list item identifier - {}, Request version - {}, Request locale - {}",
                request.getCacheName(), "list", request.getCollectionId(), request.getListId(), request.getListItemId(),
                request.getVersionId(), request.getLocale());
        // cacheName and cacheKey stay null unless one branch below matches, and isCacheWithKey
        // records that a match set both of them.
        String cacheNameRequest = request.getCacheName();
        String cacheName = null;
        String cacheKey = null;
        boolean isCacheWithKey = false;
        // Several requests all leave isCacheWithKey false and so become a full clear: a null cache
        // name, a name other than the exact, case-sensitive "collection", "list" or "listItem", or
        // a matching name without its required ids. For example, name "list" with a null list id
        // clears all three caches.
        if (cacheNameRequest != null) {
            long collectionId = request.getCollectionId();
            String listId = request.getListId();
            String listItemId = request.getListItemId();
            if (cacheNameRequest.equals("collection") && collectionId != 0) {
                cacheName = "cache_listcollection";
                // The collection id must be non-zero; id 42 gives the key
                // "cache_listcollection_42_", as ListCollectionProcess caches it.
                cacheKey = cacheImpl.builldCacheKey("cache_listcollection", String.valueOf(collectionId));
                isCacheWithKey = true;
            } else if (cacheNameRequest.equals("list") && listId != null && collectionId != 0) {
                cacheName = "cache_list";
                // List id "L1" in collection 42 gives the key "L1_42_", as ListProcess caches it.
                cacheKey = cacheImpl.builldCacheKey(listId, String.valueOf(collectionId));
                isCacheWithKey = true;
            } else if (cacheNameRequest.equals("listItem") && listItemId != null && collectionId != 0
                       && listId != null) {
                cacheName = "cache_listitem";
                // The order is item, collection, list: item "I7", collection 42 and list "L1" give
                // "I7_42_L1_", as ListItemProcess caches it.
                cacheKey = cacheImpl.builldCacheKey(listItemId, String.valueOf(collectionId), listId);
                isCacheWithKey = true;
            }
        }

        // Exactly one of the two CacheImpl calls runs for each request.
        if (isCacheWithKey) {
            cacheImpl.deleteCacheWithKey(cacheName, cacheKey);
        } else {
            cacheImpl.clearCache(cacheNames());
        }
        LOGGER.debug(
                "List Cache Service implementation action {} on entity {} has started. Cache collection identifier - {}, Cache list identifier - {}, Cache list item identifier - {}, Request version - {}, Request locale - {}",
                request.getCacheName(), "list", request.getCollectionId(), request.getListId(), request.getListItemId(),
                request.getVersionId(), request.getLocale());
        // The result is true whenever this point is reached; a failure inside CacheImpl, such as
        // an unknown cache name failing its null check, propagates as an exception instead.
        return true;
    }

    /**
     * Returns a new set on each call, holding the same three cache names the keyed branches above
     * use.
     */
    private static Set<String> cacheNames() {
        Set<String> cacheNames = new HashSet<>();
        cacheNames.add("cache_listcollection");
        cacheNames.add("cache_list");
        cacheNames.add("cache_listitem");
        return cacheNames;
    }

}

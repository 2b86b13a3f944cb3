/*
 * Manages the items held inside a list: adding, reading, deleting, replacing and partially
 * updating them. Items are not saved on their own; each write loads the parent list through the
 * list process, rebuilds its item collection in memory, writes the whole list back through the
 * list process's update, and then evicts the affected "cache_list" and "cache_listitem" entries.
 * Reads try "cache_listitem" first and fall back to a repository query for the list containing the
 * item. Failures are ValidateExceptions, with LIIT0000001 for a duplicate key and store id and
 * LIIT0000002 for an item or list that cannot be found.
 */
package com.renvazo.list.process;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.service.impl.ListWiredServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ListItemProcess {
  @Autowired
  private ListWiredServices listWiredServices;

  public static final int PAGE_CONSTANT = 1;
  private static final Logger LOGGER = LoggerFactory.getLogger(ListItemProcess.class);

  /**
   * The duplicate check runs before the list is touched. The list is loaded through the list
   * process directly, so a failed lookup keeps its own error code instead of becoming LIIT0000002
   * as in findListById. collectionId must be non-null because its toString builds the cache key.
   */
  public ListItemDomain create(ListItemDomain requestDomain, String listId, Long collectionId) {
    checkIfListItemExists(requestDomain.getKey(), requestDomain.getStoreId(), listId, collectionId);

    ListDomain listDomain = listWiredServices.getListProcess().findById(listId, collectionId);

    // A list without items may hold a null collection, so one is created before the new item is
    // appended.
    if (listDomain.getListItemDomains() == null) {
      listDomain.setListItemDomains(new ArrayList<>());
    }

    // The id comes from the sequence repository, not from the request, so any id sent by the
    // caller is overwritten. The item carries the list and collection it is added to.
    requestDomain.setId(String.valueOf(this.listWiredServices.getSequenceRepository().getNextListItemId()));
    requestDomain.setListId(listId);
    requestDomain.setCollectionId(collectionId);
    requestDomain.setCreatedTime(String.valueOf(System.currentTimeMillis()));

    listDomain.getListItemDomains().add(requestDomain);

    listWiredServices.getListProcess().update(listDomain);

    // Only the parent list's cache entry is evicted, so the next read of the list reloads it with
    // the new item.
    String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(listId, collectionId.toString());
    listWiredServices.getCacheImpl().deleteCacheWithKey("cache_list", cacheKey);

    // The result is the request converted to an entity and back through the factories, so the
    // caller gets the factory's view of the stored item rather than the request object.
    ListItemEntity listItem = listWiredServices.getListEntityFactory().getListItem(requestDomain);

    return listWiredServices.getListDomainFactory().getListItem(listItem);
  }

  /**
   * Logs a ValidateException from the list lookup and rethrows it as LIIT0000002; other exception
   * types pass through unchanged.
   */
  private ListDomain findListById(String id, Long collectionId) {
    ListDomain listDomain = null;
    try {
      listDomain = listWiredServices.getListProcess().findById(id, collectionId);
    } catch (ValidateException ex) {
      LOGGER.error("Error in ListItemProcess#findListById", ex);
      throw new ValidateException("LIIT0000002");
    }
    return listDomain;
  }

  public void checkIfListItemExists(String key, String storeId, String listId, Long collectionId) {

    // A count above zero means this list and collection already hold an item with the same key and
    // store id.
    long count = listWiredServices.getListRepository().existsByListItemKey(collectionId, listId, key, storeId);

    if (count > 0) {
      throw new ValidateException("LIIT0000001");
    }

  }

  /**
   * On a cache miss it queries for the list containing the item, fails with LIIT0000002 if there
   * is none, and otherwise picks the item out of that list and caches it. A null id fails the same
   * way before any lookup.
   */
  public ListItemDomain findById(String id, Long collectionId, String listId) {
    ListItemDomain listItemDomain = null;
    if (id != null) {

      String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(id, collectionId.toString(), listId);

      listItemDomain = (ListItemDomain) listWiredServices.getCacheImpl().getValueFromCache("cache_listitem", cacheKey);
      if (listItemDomain == null) {
        Optional<ListEntity> list = listWiredServices.getListRepository().findByListItem(collectionId, listId, id);

        if (!list.isPresent()) {
          throw new ValidateException("LIIT0000002");
        }

        // If the returned list has no entity with this id, null is returned and nothing is cached.
        listItemDomain = saveItemToCache(id, cacheKey, list.get().getListItemEntities());
      }
      return listItemDomain;

    } else {
      throw new ValidateException("LIIT0000002");
    }
  }

  /**
   * Linear scan that stops at the first entity whose id matches; only that item is converted and
   * cached. Every entity id checked must be non-null, since equals is called on it.
   */
  private ListItemDomain saveItemToCache(String id, String cacheKey, List<ListItemEntity> listItemEntities) {
    ListItemDomain listItemDomain = null;

    for (ListItemEntity entity : listItemEntities) {

      if (entity.getId().equals(id)) {
        listItemDomain = listWiredServices.getListDomainFactory().getListItem(entity);
        listWiredServices.getCacheImpl().saveDetailsToCache("cache_listitem", cacheKey, listItemDomain);
        break;
      }

    }

    return listItemDomain;
  }

  public void existsById(String id, Long collectionId, String listId) {
    long isExists = listWiredServices.getListRepository().existsByListItemId(collectionId, listId, id);
    if (isExists <= 0) {
      throw new ValidateException("LIIT0000002");
    }
  }

  public void delete(String id, String listId, Long collectionId) {
    // Keeps only items whose id differs, so every entry with this id is removed. An id that is not
    // present still rewrites the list and clears the caches, without an error.
    ListDomain listDomain = findListById(listId, collectionId);

    List<ListItemDomain> listItemList = new ArrayList<>();
    if (listDomain.getListItemDomains() != null) {
      for (ListItemDomain itemDomain : listDomain.getListItemDomains()) {
        if (!itemDomain.getId().equals(id)) {
          listItemList.add(itemDomain);
        }

      }
    }

    listDomain.setListItemDomains(listItemList);

    listWiredServices.getListProcess().update(listDomain);
    clearListItemCache(id, collectionId.toString(), listId);

  }

  /**
   * The list's cached copy also contains the item, so both entries are evicted. The key order
   * matches the readers: item, collection, list as in findById, and list, collection as in create.
   */
  private void clearListItemCache(String listItemId, String collectionId, String listId) {
    String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(listItemId, collectionId, listId);
    listWiredServices.getCacheImpl().deleteCacheWithKey("cache_listitem", cacheKey);

    String listCacheKey = listWiredServices.getCacheImpl().builldCacheKey(listId, collectionId);
    listWiredServices.getCacheImpl().deleteCacheWithKey("cache_list", listCacheKey);
  }

  /**
   * Replaces by id. Every stored item with the request's id is dropped and the request is appended
   * at the end, so an unknown id is simply added and the list order changes. The request is stored
   * as given, with only updatedTime set.
   */
  public ListItemDomain update(ListItemDomain listItemDomain, String listId, Long collectionId) {

    ListDomain listDomain = findListById(listId, collectionId);
    List<ListItemDomain> listItemList = new ArrayList<>();

    if (listDomain.getListItemDomains() != null) {
      for (ListItemDomain itemDomain : listDomain.getListItemDomains()) {
        if (!itemDomain.getId().equals(listItemDomain.getId())) {
          listItemList.add(itemDomain);
        }
      }
    }
    listItemDomain.setUpdatedTime(String.valueOf(System.currentTimeMillis()));

    listItemList.add(listItemDomain);

    listDomain.setListItemDomains(listItemList);

    listWiredServices.getListProcess().update(listDomain);
    clearListItemCache(listItemDomain.getId(), collectionId.toString(), listId);

    return listItemDomain;
  }

  public ListItemDomain patchUpdate(ListItemDomain listItemDomain, String listId, Long collectionId) {

    ListDomain listDomain = findListById(listId, collectionId);
    List<ListItemDomain> listItemList = new ArrayList<>();
    List<ListItemDomain> existingItemList = new ArrayList<>();

    if (listDomain.getListItemDomains() != null) {
      for (ListItemDomain itemDomain : listDomain.getListItemDomains()) {
        // An item with a null id also counts as a match and has its updatedTime changed.
        if (itemDomain.getId() == null || itemDomain.getId().equals(listItemDomain.getId())) {
          itemDomain.setUpdatedTime(String.valueOf(System.currentTimeMillis()));
          existingItemList.add(itemDomain);
        } else {
          listItemList.add(itemDomain);
        }
      }
    }
    if (existingItemList.isEmpty()) {
      throw new ValidateException("LIIT0000002");
    }

    if (listItemDomain.getProperties() != null) {
      for (String key : listItemDomain.getProperties().keySet()) {
        listWiredServices.getListProcess().isKeyExists(key, listItemDomain.getProperties());
      }
    }

    // The first match in list order is the base the factory merges with the request. Further
    // matches are not put back into listItemList, so they leave the list. Example: items [A, B]
    // patched with A's id give [B, A'].
    ListItemDomain listItemDomainUpdated = listWiredServices.getListDomainFactory().getListItemForUpdate(existingItemList.get(0), listItemDomain);

    listItemList.add(listItemDomainUpdated);

    listDomain.setListItemDomains(listItemList);

    List<String> listItemDuplicateCheck = new ArrayList<>();

    // an item is identified by its key and store id; reject duplicates after the update
    for (ListItemDomain itemDomain : listDomain.getListItemDomains()) {
      // Example: key "sku1" and store "7" give "sku1_7". A second item that produces the same
      // string fails the whole patch with LIIT0000001.
      String itemKey = itemDomain.getKey() + "_" + itemDomain.getStoreId();
      if (listItemDuplicateCheck.contains(itemKey)) {
        throw new ValidateException("LIIT0000001");
      }
      listItemDuplicateCheck.add(itemKey);
    }

    // The duplicate check throws before this point, so a rejected patch never reaches update and
    // the stored list stays as it was.
    listWiredServices.getListProcess().update(listDomain);
    clearListItemCache(listItemDomain.getId(), collectionId.toString(), listId);

    return listItemDomainUpdated;
  }

}

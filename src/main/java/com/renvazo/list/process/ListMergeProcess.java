/*
 * Merges a fake user's lists into a registered user's lists. doListMerge loads both users' lists,
 * converts them to domain objects keyed by list key, and listMerge combines them. A fake list with
 * a new key is taken over under the registered user's id and flagged as guest. A fake list whose
 * key and collection match a registered list has its properties and items folded into that list.
 * The fake user's stored lists are then deleted, the merged lists are saved, and their cache
 * entries are evicted. Lists that clash by name or type are then removed according to each
 * collection's "mergeGuestWinner" property, and the remaining lists are returned.
 */
package com.renvazo.list.process;

import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.service.impl.ListWiredServices;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ListMergeProcess {
  private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  @Autowired
  private ListWiredServices listWiredServices;

  public List<ListDomain> doListMerge(String userId, String fakeUserId) {
    List<ListEntity> fakeUserList = listWiredServices.getListRepository().findAllByUserId(fakeUserId);

    // With no fake lists, nothing is merged and an empty list is returned, without reading or
    // changing the registered user's lists.
    if (fakeUserList == null || fakeUserList.isEmpty()) {
      LOGGER.info("fake user list is empty or null and registered User list is not empty");
      return new ArrayList<>();
    }
    List<ListEntity> registeredUserList = listWiredServices.getListRepository().findAllByUserId(userId);

    List<ListDomain> fakeListDomains = getListItems(fakeUserList);
    // Collectors.toMap throws IllegalStateException if two of a user's lists share a list key.
    Map<String, ListDomain> fakeMap = fakeListDomains.stream().collect(Collectors.toMap(ListDomain::getListKey, Function.identity()));
    Map<String, ListDomain> userMap = new HashMap<>();

    if (registeredUserList != null && !registeredUserList.isEmpty()) {
      List<ListDomain> userListDomains = getListItems(registeredUserList);
      userMap = userListDomains.stream().collect(Collectors.toMap(ListDomain::getListKey, Function.identity()));
    }

    List<ListDomain> updatedUserListDomains = listMerge(fakeMap, userMap, userId);

    // A fake list taken over as is is the same domain object in fakeListDomains and in the merge
    // result, so this delete has to come before the save that stores it for the registered user.
    removeVoidItems(fakeListDomains);
    updateMergedList(updatedUserListDomains);
    return updatedUserListDomains;
  }

  /**
   * Evicts each list's cache entry and each of its items' entries, then deletes all the lists in
   * one deleteAll call. It is used both for the fake user's lists and for lists that lose a clash.
   */
  public void removeVoidItems(List<ListDomain> fakeUserListDomains) {
    List<ListEntity> listEntities = new ArrayList<>();
    for (ListDomain updatedListDomain : fakeUserListDomains) {

      ListEntity listEntity = listWiredServices.getListEntityFactory().getList(updatedListDomain);
      listEntities.add(listEntity);

      String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(listEntity.getId(), String.valueOf(listEntity.getCollectionId()));
      listWiredServices.getCacheImpl().deleteCacheWithKey("cache_list", cacheKey);

      if (listEntity.getListItemEntities() != null) {
        for (ListItemEntity entity : listEntity.getListItemEntities()) {
          String cacheItemKey = listWiredServices.getCacheImpl().builldCacheKey(entity.getId(), String.valueOf(entity.getCollectionId()),
              entity.getListId());
          listWiredServices.getCacheImpl().deleteCacheWithKey("cache_listitem", cacheItemKey);
        }
      }
    }
    listWiredServices.getListRepository().deleteAll(listEntities);
  }

  public void updateMergedList(List<ListDomain> updatedUserListDomains) {
    List<ListEntity> listEntities = new ArrayList<>();
    for (ListDomain updatedListDomain : updatedUserListDomains) {
      if (updatedListDomain.getListItemDomains() != null && !updatedListDomain.getListItemDomains().isEmpty()) {
        for (ListItemDomain listItemDomain : updatedListDomain.getListItemDomains()) {
          // Items carried over from a fake list still name that list. Pointing them at the list
          // that now owns them makes updateListCache build their cache keys from that list.
          listItemDomain.setListId(updatedListDomain.getId());
        }
      }
      ListEntity listEntity = listWiredServices.getListEntityFactory().getList(updatedListDomain);
      listEntities.add(listEntity);

    }
    listWiredServices.getListRepository().saveAll(listEntities);
    updateListCache(listEntities);
    cleanupAfterMerge(updatedUserListDomains);
  }

  private void cleanupAfterMerge(List<ListDomain> updatedListDomains) {
    // Lists sharing a name key are checked first, then lists sharing a type key. Groups of one are
    // skipped, and a list may be collected by both passes.
    Map<String, List<ListDomain>> nameCheckMap = updatedListDomains.stream().collect(Collectors.groupingBy(ListDomain::getListNameKey));
    List<ListDomain> toBeRemoved = new ArrayList<>();
    for (Entry<String, List<ListDomain>> listMap : nameCheckMap.entrySet()) {
      if (listMap.getValue().size() > 1) {
        collectToBeRemovedListByName(toBeRemoved, listMap);
      }
    }

    Map<String, List<ListDomain>> typeCheckMap = updatedListDomains.stream().collect(Collectors.groupingBy(ListDomain::getListTypeKey));
    for (Entry<String, List<ListDomain>> listMap : typeCheckMap.entrySet()) {
      if (listMap.getValue().size() > 1) {
        collectToBeRemovedListByType(toBeRemoved, listMap);
      }
    }

    // Lists that lose a clash were already saved by updateMergedList, so they are deleted from
    // storage and cache here.
    removeVoidItems(toBeRemoved);
    // The removed lists are no longer part of the merge result.
    updatedListDomains.removeAll(toBeRemoved);
  }

  private void collectToBeRemovedListByName(List<ListDomain> toBeRemoved, Entry<String, List<ListDomain>> listMap) {
    Map<String, String> propMap;
    for (ListDomain listDomain : listMap.getValue()) {

      // The collection is fetched for each list in the group, so lists in one group can follow
      // different rules.
      CollectionDomain collectionDomain = listWiredServices.getListCollectionProcess().findById(listDomain.getCollectionId());
      propMap = ListHelper.convertPropertiesToMap(collectionDomain.getProperties());
      collectVoidList(toBeRemoved, listDomain, propMap);
    }
  }

  private void collectToBeRemovedListByType(List<ListDomain> toBeRemoved, Entry<String, List<ListDomain>> listMap) {
    Map<String, String> propMap;
    for (ListDomain listDomain : listMap.getValue()) {

      CollectionDomain collectionDomain = listWiredServices.getListCollectionProcess().findById(listDomain.getCollectionId());
      propMap = ListHelper.convertPropertiesToMap(collectionDomain.getProperties());
      // In a type clash, a list is considered for removal only when the helper's check returns
      // false for its type, user and collection properties.
      boolean allowedMultiple = listWiredServices.getListHelper().validateDuplicateListTypeByCount(listDomain.getType(), listDomain.getUserId(),
          listDomain.getCollectionId(), propMap);
      if (!allowedMultiple) {
        collectVoidList(toBeRemoved, listDomain, propMap);
      }
    }
  }

  // the collection's "mergeGuestWinner" property (default GUEST) decides which side of a conflict is dropped
  private static void collectVoidList(List<ListDomain> toBeRemoved, ListDomain listDomain, Map<String, String> propMap) {
    String mergeGuestWinner = propMap.get("mergeGuestWinner");
    if (mergeGuestWinner == null) {
      mergeGuestWinner = "GUEST";
    }
    // && binds tighter than ||, so this reads (GUEST and not guest) or (WINNER and guest). With
    // GUEST, a non-guest list in a clash is removed and the guest one is kept. With WINNER, the
    // guest one is removed. Any other value removes nothing.
    if (mergeGuestWinner.equals("GUEST") && !listDomain.isGuest() || (mergeGuestWinner.equals("WINNER") && listDomain.isGuest())) {
      toBeRemoved.add(listDomain);
    }
  }

  /**
   * For each saved list, evicts each item's "cache_listitem" entry and then the list's
   * "cache_list" entry.
   */
  private void updateListCache(List<ListEntity> listEntities) {
    for (ListEntity listEntity : listEntities) {
      if (listEntity.getListItemEntities() != null) {
        for (ListItemEntity entity : listEntity.getListItemEntities()) {
          String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(entity.getId(), String.valueOf(entity.getCollectionId()),
              entity.getListId());
          listWiredServices.getCacheImpl().deleteCacheWithKey("cache_listitem", cacheKey);
        }
      }
      String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(listEntity.getId(), String.valueOf(listEntity.getCollectionId()));
      listWiredServices.getCacheImpl().deleteCacheWithKey("cache_list", cacheKey);
    }
  }

  /**
   * Changes userMap and the fake domain objects in place. The result holds every registered list
   * plus the fake lists taken over. A fake list whose key matches a registered list in a different
   * collection is left out of the result, and that registered list is kept unchanged.
   */
  public List<ListDomain> listMerge(Map<String, ListDomain> fakeMap, Map<String, ListDomain> userMap, String userId) {
    for (Entry<String, ListDomain> listMap : fakeMap.entrySet()) {

      ListDomain userDomain = userMap.get(listMap.getKey());
      ListDomain fakeDomain = listMap.getValue();
      if (userDomain == null) {
        userDomain = listMap.getValue();
        userDomain.setUserId(userId);
        userDomain.setGuest(Boolean.TRUE);
      } else if (fakeDomain.getCollectionId().longValue() == userDomain.getCollectionId().longValue()) {
        if (fakeDomain.getProperties() != null && !fakeDomain.getProperties().isEmpty()) {
          if (userDomain.getProperties() == null) {
            userDomain.setProperties(new HashMap<>());
          }
          // putAll lets the fake list's value win for a property key both lists have. Example:
          // registered {color: red} and fake {color: blue, size: L} give {color: blue, size: L}.
          userDomain.getProperties().putAll(fakeDomain.getProperties());
        }
        listItemMerge(userDomain, fakeDomain);

      }

      userMap.put(listMap.getKey(), userDomain);
    }
    return new ArrayList<>(userMap.values());
  }

  /**
   * When the registered list has no items, it takes the fake list's item list itself, which may be
   * null. Otherwise items are matched by item key; toMap throws on a duplicate key within one
   * list, and the rebuilt list comes from a map's values, so item order is not kept. If the fake
   * list has no items, the registered items are left as they were.
   */
  public void listItemMerge(ListDomain userDomain, ListDomain fakeDomain) {
    if (userDomain.getListItemDomains() != null && !userDomain.getListItemDomains().isEmpty()) {
      Map<String, ListItemDomain> userItemMap = userDomain.getListItemDomains().stream()
          .collect(Collectors.toMap(ListItemDomain::getListItemKey, Function.identity()));

      if (fakeDomain.getListItemDomains() != null && !fakeDomain.getListItemDomains().isEmpty()) {
        Map<String, ListItemDomain> fakeItemMap = fakeDomain.getListItemDomains().stream()
            .collect(Collectors.toMap(ListItemDomain::getListItemKey, Function.identity()));
        for (Entry<String, ListItemDomain> itemMap : fakeItemMap.entrySet()) {
          updateListItem(itemMap, userItemMap);
        }
        userDomain.setListItemDomains(new ArrayList<>(userItemMap.values()));
      }

    } else {
      userDomain.setListItemDomains(fakeDomain.getListItemDomains());
    }
  }

  /**
   * A fake item with a new key is added as is. For a matching key, non-empty registered properties
   * are overlaid with the fake item's, which wins per key. Empty or null registered properties are
   * replaced outright by the fake item's.
   */
  private static void updateListItem(Entry<String, ListItemDomain> itemMap, Map<String, ListItemDomain> userItemMap) {
    ListItemDomain userListItem = userItemMap.get(itemMap.getKey());
    if (userListItem == null) {
      userItemMap.put(itemMap.getKey(), itemMap.getValue());
    } else {
      if (userListItem.getProperties() != null && !userListItem.getProperties().isEmpty()) {
        // A guest item without properties leaves the registered item's properties as they are.
        if (itemMap.getValue().getProperties() != null) {
          userListItem.getProperties().putAll(itemMap.getValue().getProperties());
        }
      } else {
        userListItem.setProperties(itemMap.getValue().getProperties());
      }
      userItemMap.put(itemMap.getKey(), userListItem);
    }
  }

  /**
   * Converts each entity through the domain factory, keeping the input order.
   */
  private List<ListDomain> getListItems(List<ListEntity> listEntities) {
    List<ListDomain> listDomainItems = new ArrayList<>();
    for (ListEntity list : listEntities) {
      listDomainItems.add(listWiredServices.getListDomainFactory().getList(list));
    }
    return listDomainItems;
  }
}

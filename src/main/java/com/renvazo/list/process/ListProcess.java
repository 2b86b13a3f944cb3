/*
 * Handles create, read, update, patch and delete of lists through the repository and cache reached
 * via ListWiredServices, throwing ValidateException with a code on each rejected request. Reads go
 * to the "cache_list" region first, keyed by list id and collection id, and update, patch and
 * delete evict that key so the next read reloads from the repository. Access compares the list's
 * access type and owner with the user id from the auth token: a private list is open only to its
 * owner, a public one to anyone. The code LILI0000002 covers a null id, a missing list and a
 * refused user alike.
 */
package com.renvazo.list.process;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.model.AccessType;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.service.impl.ListWiredServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ListProcess extends ListProcessExtend {
	
	@Autowired
	private ListWiredServices listWiredServices;
	
	
	/**
	 * Converts the request to an entity, gives each item a fresh id from the sequence repository,
	 * stamps the creation time as epoch milliseconds in a string, saves, and converts the saved
	 * entity back to a domain object.
	 */
	public ListDomain create(ListDomain listDO) {
		
		ListEntity list = listWiredServices.getListEntityFactory().getList(listDO);
		
		if(list.getListItemEntities() != null) {
			List<String> listItemDuplicateCheck = new ArrayList<>();
			for (ListItemEntity itemEntity : list.getListItemEntities()) {
				// Items are unique on key and store together: A_1 and A_2 both pass, a second A
				// with store 1 throws LIIT0000001.
				String itemKey = itemEntity.getKey()+"_"+itemEntity.getStoreId();
				if (listItemDuplicateCheck.contains(itemKey)) {
					throw new ValidateException("LIIT0000001");
				}
				listItemDuplicateCheck.add(itemKey);
				// Ids are drawn inside the same loop, so items before a duplicate have already
				// consumed sequence values when the exception is thrown.
				itemEntity.setId(String.valueOf(listWiredServices.getSequenceRepository().getNextListItemId()));
			}
		}
		
		list.setCreatedTime(String.valueOf(System.currentTimeMillis()));
		list = listWiredServices.getListRepository().save(list);
		
		return listWiredServices.getListDomainFactory().getList(list);
	}

	public void delete(String id,Long collectionId) {
		if(id != null) {
			// Loading first supplies the access type, the owner and the item list; that item list,
			// read before the delete, drives the per-item cache eviction afterwards.
			Optional<ListEntity> listOpt = listWiredServices.getListRepository().findByCollectionIdAndId(collectionId,id);
			if(listOpt.isPresent()) {
				ListEntity listExtEntity = listOpt.get();
				String userid = listWiredServices.getListAuthTokenUser().getUserId();
				// Allowed when the list is public, or private and owned by the token's user;
				// anything else reaches the error branch.
				if((listExtEntity.getAccessType().equals(AccessType.PRIVATE) && listExtEntity.getUserId().equals(userid)) || listExtEntity.getAccessType().equals(AccessType.PUBLIC)) {

					// The database delete runs before the cache eviction, so if it throws the
					// cache entries stay as they were.
					listWiredServices.getListRepository().deleteByCollectionIdAndId(collectionId,id);

					//Delete list and list item details from cache
					deleteCache(id, collectionId, listExtEntity.getListItemEntities());
				}else {
					throw new ValidateException("LILI0000002");
				}
			} else {
				throw new ValidateException("LILI0000002");
			}
		} else {
			throw new ValidateException("LILI0000002");
		}
	}
	
	/**
	 * List entries live in "cache_list" under (id, collectionId) and item entries in
	 * "cache_listitem" under (itemId, collectionId, listId); these key shapes must match the ones
	 * used when the entries were stored.
	 */
	private void deleteCache(String id, Long collectionId, List<ListItemEntity> listItemEntities) {
		String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(id,collectionId.toString());
		listWiredServices.getCacheImpl().deleteCacheWithKey("cache_list", cacheKey);


		// With a null item list only the list entry is evicted.
		if(listItemEntities != null) {
			for(ListItemEntity item : listItemEntities) {
				cacheKey = listWiredServices.getCacheImpl().builldCacheKey(item.getId(),collectionId.toString(),id);
				listWiredServices.getCacheImpl().deleteCacheWithKey("cache_listitem", cacheKey);
			}
		}
	}
	
	public ListDomain findById(String id,Long collectionId) {
		ListDomain listDomain = null;
		if(id != null) {
			
			//Check user id and access type. if the user not logging, that user mayn't get private list details
			String userid = listWiredServices.getListAuthTokenUser().getUserId();
			
			//check already in cache if exists return from cache
			String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(id,collectionId.toString());
			// The cache key holds no user id, so one cached entry serves every caller and the
			// owner check has to be repeated on each hit in the else branch.
			listDomain = (ListDomain)listWiredServices.getCacheImpl().getValueFromCache("cache_list", cacheKey);
			if(listDomain == null) {
				Optional<ListEntity> list = listWiredServices.getListRepository().findByCollectionIdAndId(collectionId,id);
				if(list.isPresent()) {
					ListEntity listEntity = list.get();
					// A refused private list throws before anything is cached, so a refused read
					// never fills the cache.
					if((listEntity.getAccessType().equals(AccessType.PRIVATE) && !listEntity.getUserId().equals(userid))) {
						throw new ValidateException("LILI0000002");
					}
					listDomain = listWiredServices.getListDomainFactory().getList(listEntity);
					//save in cache
					listWiredServices.getCacheImpl().saveDetailsToCache("cache_list", cacheKey,listDomain);
				}else {
					throw new ValidateException("LILI0000002");
				}
			}else {
				//Private lists from cache are only returned to their owner
				if(!listDomain.getUserId().equals(userid) && listDomain.getAccessType().equals(AccessType.PRIVATE)) {
					throw new ValidateException("LILI0000002");
				}
			}
		}else {
			throw new ValidateException("LILI0000002");
		}
		return listDomain;
	}
	
	/**
	 * Returns true or throws LILI0000002; it never returns false, so callers use it as a guard.
	 */
	public boolean existsById(String id, Long collectionId) {
		boolean isExists = listWiredServices.getListRepository().existsByCollectionIdAndId(collectionId,id);
		if(!isExists) {
			throw new ValidateException("LILI0000002");
		}
		return isExists;
	}
	
 	/**
 	 * Passes only when the stored map has a non-null value for the name; a null map, a missing key
 	 * or a key mapped to null all throw LIPR0000002.
 	 */
 	public void isKeyExists(String name , Map<String, String>  properties) {
 		if(properties == null || properties.get(name) == null) {
 			throw new ValidateException("LIPR0000002");
 		}
 	}
    
	public ListDomain update(ListDomain listDomain) {
		
		ListEntity listEntity = listWiredServices.getListEntityFactory().getList(listDomain);
		String userid = listWiredServices.getListAuthTokenUser().getUserId();
		// The check reads access type and owner from the incoming request, not from the stored
		// list; the saved entity then supplies the id and collection id for the eviction key.
		if((listEntity.getAccessType().equals(AccessType.PRIVATE) && listEntity.getUserId().equals(userid)) || listEntity.getAccessType().equals(AccessType.PUBLIC)) {
			listEntity.setUpdatedTime(String.valueOf(System.currentTimeMillis()));
			listEntity = listWiredServices.getListRepository().save(listEntity);
			//Evict the cached list
			String cacheKey =listWiredServices.getCacheImpl().builldCacheKey(listEntity.getId(),listEntity.getCollectionId().toString());
			listWiredServices.getCacheImpl().deleteCacheWithKey("cache_list", cacheKey);
			return listWiredServices.getListDomainFactory().getList(listEntity);
		}else {
			throw new ValidateException("LILI0000002");
		}
		
	}

	public ListDomain patchUpdate(ListDomain listDomain) {
		String id = listDomain.getId();
		// Partial update: access is checked against the stored list, request properties are merged
		// into the stored ones, and getListForUpdate combines the stored entity with the request
		// before the final save, eviction and conversion.
		Optional<ListEntity> list = listWiredServices.getListRepository().findByCollectionIdAndId(listDomain.getCollectionId(),id);
		if(list.isPresent()) {
			ListEntity existingListEntity = list.get();
			String userid = listWiredServices.getListAuthTokenUser().getUserId();
			if((existingListEntity.getAccessType().equals(AccessType.PRIVATE) && existingListEntity.getUserId().equals(userid)) || existingListEntity.getAccessType().equals(AccessType.PUBLIC)) {
				existingListEntity = listWiredServices.getListRepository().save(existingListEntity);
				// Runs before the request is turned into an entity, so that entity carries the
				// merged property map rather than only the changed keys.
				updateProperties(listDomain,existingListEntity);

				ListEntity requestEntity = listWiredServices.getListEntityFactory().getList(listDomain);
				ListEntity listEntity = listWiredServices.getListEntityFactory().getListForUpdate(existingListEntity,requestEntity);
				listEntity.setUpdatedTime(String.valueOf(System.currentTimeMillis()));
				listWiredServices.getListRepository().save(listEntity);
				//Evict the cached list
				String cacheKey =listWiredServices.getCacheImpl().builldCacheKey(listEntity.getId(),listEntity.getCollectionId().toString());
				listWiredServices.getCacheImpl().deleteCacheWithKey("cache_list", cacheKey);

				return listWiredServices.getListDomainFactory().getList(listEntity);
			}else {
				throw new ValidateException("LILI0000002");
			}
		}else {
			throw new ValidateException("LILI0000002");
		}
	}

	/**
	 * Patch may only change keys that already exist: stored {color: red} with request {color:
	 * blue} gives {color: blue}, while request {size: M} throws LIPR0000002.
	 */
	private void updateProperties(ListDomain listDomain, ListEntity list) {
		if(listDomain.getProperties() != null) {
			for(String key : listDomain.getProperties().keySet()) {
				listWiredServices.getListProcess().isKeyExists(key,list.getProperties());
			}
			// A null stored map already fails the key check for any request key, so this branch is
			// reached only with an empty request map.
			if(list.getProperties() == null)
				list.setProperties(new HashMap<>());
			list.getProperties().putAll(listDomain.getProperties());
			// The request now holds the same map object as the stored entity, so a later change
			// through either one shows in both.
			listDomain.setProperties(list.getProperties());
		}
		
	}
	
}

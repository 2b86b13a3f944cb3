/*
 * Creates, looks up, lists and updates collection records for a business, using a repository and a
 * cache reached through ListWiredServices. The cache holds domain objects keyed by collection id
 * under "cache_listcollection". Lookups read the cache first and fill it from the repository on a
 * miss. Both update paths first confirm the stored record belongs to the caller's business, then
 * save and delete the cache entry so the next lookup reloads it. Names must be unique within a
 * business, compared case-insensitively, and this is checked before create and both updates.
 */
package com.renvazo.list.process;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Predicate;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.CollectionResponseCode;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.exceptions.CollectionNotFoundException;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.helper.PredicateUtil;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.PageableDomain;
import com.renvazo.list.model.entity.CollectionEntity;
import com.renvazo.list.model.entity.QCollectionEntity;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.PageableInfo;
import com.renvazo.list.service.impl.ListWiredServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
public class ListCollectionProcess{

	@Autowired
	private ListWiredServices listWiredServices;

	public static final String LOCALE = "en_us";

	public static final int PAGE_CONSTANT = 1;

	public static final int SOLR_COLLECTION_CREATE_PROCESSTIME = 30;

	private static final Logger LOGGER = LoggerFactory.getLogger(ListCollectionProcess.class);

	/**
	 * Rejects a name already used in the business, then assigns the next sequence id before
	 * insert. The creator id comes from the auth token user parsed with Long.parseLong, so a
	 * non-numeric user id throws NumberFormatException.
	 */
	public CollectionDomain create(CollectionDomain listCollectionDO) {
		isCollectionExists(listCollectionDO);
		CollectionEntity listCollection = listWiredServices.getListEntityFactory().getCollection(listCollectionDO);
		listCollection.setId(listWiredServices.getSequenceRepository().getNextCollectionId());
		try {
			listCollection.setCreatedOn(new Date());
			listCollection.setCreatedBy(Long.parseLong(listWiredServices.getListAuthTokenUser().getUserId()));
			listCollection = listWiredServices.getListCollectionRepository().insert(listCollection);
		} catch (DuplicateKeyException ex) {
			LOGGER.error("Error at ListCollectionProcess {}", ex);
			throw new ValidateException(CollectionResponseCode.ERROR_COLLECTION_ALREADY_EXISTS.getCode(),
					new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,
							"PRCO0000001",
							ListCollectionProcess.LOCALE));
		}
		return listWiredServices.getListDomainFactory().getCollectionDomain(listCollection);
	}

	/**
	 * 
	 * @param request
	 * @return This method will call search with dynamic predicate query and sort
	 */
	public PageableDomain<CollectionDomain> findAll(CollectionRequestInternal request) {
		// Pages the collections of one business using the caller's filters and sort, mapping each
		// entity to a domain object.
		PageableDomain<CollectionDomain> pageableDO = null;
		// The request page goes to PageRequest unchanged, which Spring treats as zero-based; only
		// the reported page is shifted by PAGE_CONSTANT.
		int page = request.getPage();
		int size = request.getSize();
		// The caller's filters are parsed on their own and the business scope is added to the
		// parsed predicate, so no filter can widen it.
		Predicate filters = new BooleanBuilder(PredicateUtil.getPredicate(CollectionEntity.class, request.getFilters()))
				.and(QCollectionEntity.listCollection.businessId.eq(request.getBusinessId()));
		EcomSorts ecomSort = request.getSort();
		Sort sort = PredicateUtil.getSort(CollectionEntity.class, ecomSort);
		Page<CollectionEntity> collections = search(filters, sort, page, size);
		ArrayList<CollectionDomain> collectionsDO = new ArrayList<CollectionDomain>();
		// An empty result, including a page past the last one, throws CollectionNotFoundException
		// instead of returning an empty page.
		if (collections != null && collections.hasContent()) {
			ArrayList<CollectionEntity> collectionsEntity = getListFromIterator(collections.iterator());
			for (CollectionEntity collectionObj : collectionsEntity) {
				collectionsDO.add(listWiredServices.getListDomainFactory().getCollectionDomain(collectionObj));
			}
			page = collections.getNumber();
			size = collections.getSize();
			int count = collections.getNumberOfElements();
			long totalCount = collections.getTotalElements();
			// Example: page 0 of size 10 from 23 matches gives PageableInfo(1, 10, 10, 23); page 2
			// gives PageableInfo(3, 10, 3, 23).
			PageableInfo pageableInfo = new PageableInfo(page + PAGE_CONSTANT, size, count, totalCount);
			pageableDO = new PageableDomain<CollectionDomain>(collectionsDO, pageableInfo);
		} else {
			throw new CollectionNotFoundException(null);
		}
		return pageableDO;
	}

	/**
	 * 
	 * @param filters
	 * @param sort
	 * @param page
	 * @param size
	 * @return This method will return list collections by dynamic predicate query
	 */
	public Page<CollectionEntity> search(Predicate filters, Sort sort, int page, int size) {
		// A null sort yields an unsorted PageRequest. PageRequest.of rejects a negative page or a
		// size below 1 with IllegalArgumentException.
		Pageable pageable = null;
		if (sort != null) {
			pageable = PageRequest.of(page, size, sort);
		} else {
			pageable = PageRequest.of(page, size);
		}
		return listWiredServices.getListCollectionRepository().findAll(filters, pageable);
	}

	/**
	 * 
	 * @param id
	 * @param businessId
	 * @return This method will find the collection for id and business id
	 */
	public CollectionDomain findById(Long id, long businessId) {
		// The cache key uses only the id. A cached entry is therefore checked against businessId
		// before it is returned, while a repository miss is already filtered by business. Only a
		// record that passes is cached. A null id throws with the text "null".
		CollectionDomain listCollectionDO = null;
		CollectionEntity collectionEntity = null;
		if (id != null) {
			String cacheKey = listWiredServices.getCacheImpl().builldCacheKey("cache_listcollection", Long.toString(id));
			listCollectionDO = (CollectionDomain) listWiredServices.getCacheImpl().getValueFromCache("cache_listcollection", cacheKey);
			if (listCollectionDO == null) {
				Optional<CollectionEntity> listCollection = listWiredServices.getListCollectionRepository().findByIdAndBusinessId(id, businessId);
				if (!listCollection.isPresent()) {
					throw new CollectionNotFoundException(String.valueOf(id));
				} else {
					collectionEntity = listCollection.get();
					listCollectionDO = listWiredServices.getListDomainFactory().getCollectionDomain(collectionEntity);
					listWiredServices.getCacheImpl().saveDetailsToCache("cache_listcollection", cacheKey, listCollectionDO);
				}
			} else {
				if (listCollectionDO.getBusinessId() != businessId) {
					throw new CollectionNotFoundException(String.valueOf(id));
				}
			}
		} else {
			throw new CollectionNotFoundException(String.valueOf(id));
		}
		return listCollectionDO;
	}

	/**
	 * 
	 * @param id
	 * @return This method will find the collection for id
	 */
	public CollectionDomain findById(Long id) {
		// Unlike the two-argument overload, this lookup applies no business check, either to a
		// cached entry or to a repository hit.
		CollectionDomain listCollectionDO = null;
		CollectionEntity collectionEntity = null;
		if (id != null) {
			String cacheKey = listWiredServices.getCacheImpl().builldCacheKey("cache_listcollection", Long.toString(id));
			listCollectionDO = (CollectionDomain) listWiredServices.getCacheImpl().getValueFromCache("cache_listcollection", cacheKey);
			if (listCollectionDO == null) {
				Optional<CollectionEntity> listCollection = listWiredServices.getListCollectionRepository().findById(id);
				if (!listCollection.isPresent()) {
					throw new CollectionNotFoundException(String.valueOf(id));
				} else {
					collectionEntity = listCollection.get();
					listCollectionDO = listWiredServices.getListDomainFactory().getCollectionDomain(collectionEntity);
					listWiredServices.getCacheImpl().saveDetailsToCache("cache_listcollection", cacheKey, listCollectionDO);
				}
			}
		} else {
			throw new CollectionNotFoundException(String.valueOf(id));
		}
		return listCollectionDO;
	}

	/**
	 * Converts Iterator to Arraylist
	 * 
	 * @param listCollectionable
	 * @return
	 */
	private static ArrayList<CollectionEntity> getListFromIterator(Iterator<CollectionEntity> listCollectionable) {
		// Drains the page iterator into a list so the mapping loop in findAll can use an enhanced
		// for.
		ArrayList<CollectionEntity> listCollections = new ArrayList<CollectionEntity>();
		listCollectionable.forEachRemaining(listCollections::add);
		return listCollections;
	}

	/**
	 * Full replacement: every saved field is what getCollection builds from the request. The
	 * stored record is consulted only to confirm it exists for the request's business.
	 */
	public CollectionDomain updateAll(CollectionDomain listCollectionDO) {
		isCollectionExistsByNotId(listCollectionDO);
		String cacheKey = listWiredServices.getCacheImpl().builldCacheKey("cache_listcollection", Long.toString(listCollectionDO.getId()));
		CollectionDomain cachedDomain = (CollectionDomain) listWiredServices.getCacheImpl().getValueFromCache("cache_listcollection", cacheKey);
		if (cachedDomain == null) {
			Optional<CollectionEntity> listCollection = listWiredServices.getListCollectionRepository().findByIdAndBusinessId(listCollectionDO.getId(), listCollectionDO.getBusinessId());
			if (!listCollection.isPresent()) {
				throw new CollectionNotFoundException(String.valueOf(listCollectionDO.getId()));
			}
		} else {
			// A cache hit stands in for the repository lookup, but only when its business id
			// matches the request's.
			if (listCollectionDO.getBusinessId() != cachedDomain.getBusinessId()) {
				throw new CollectionNotFoundException(String.valueOf(listCollectionDO.getId()));
			}
		}
		CollectionEntity listCollectionEntity = listWiredServices.getListEntityFactory().getCollection(listCollectionDO);
		listCollectionEntity.setUpdatedOn(new Date());
		listCollectionEntity.setUpdatedBy(listWiredServices.getAuthTokenHandler().getUserId());
		listCollectionEntity = listWiredServices.getListCollectionRepository().save(listCollectionEntity);
		// The entry is evicted after the save so the next findById reloads the saved state rather
		// than the pre-update copy.
		listWiredServices.getCacheImpl().deleteCacheWithKey("cache_listcollection", cacheKey);
		return listWiredServices.getListDomainFactory().getCollectionDomain(listCollectionEntity);
	}

	/**
	 * Case-insensitive name clash within the business, used before create; throws the same
	 * validation error as a duplicate-key insert.
	 */
	private void isCollectionExists(CollectionDomain listCollectionDO) {
		boolean isExists = listWiredServices.getListCollectionRepository().existsByBusinessIdAndNameIgnoreCase(listCollectionDO.getBusinessId(), listCollectionDO.getName());
		if (isExists) {
			throw new ValidateException(CollectionResponseCode.ERROR_COLLECTION_ALREADY_EXISTS.getCode(),
					new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,
							"PRCO0000001",
							ListCollectionProcess.LOCALE));
		}
	}

	/**
	 * Same check as isCollectionExists but ignores the record with the request's own id, so an
	 * update that keeps its name is not flagged.
	 */
	private void isCollectionExistsByNotId(CollectionDomain listCollectionDO) {
		boolean isExists = listWiredServices.getListCollectionRepository().existsByBusinessIdAndNameIgnoreCaseAndIdNot(listCollectionDO.getBusinessId(),
				listCollectionDO.getName(), listCollectionDO.getId());
		if (isExists) {
			throw new ValidateException(CollectionResponseCode.ERROR_COLLECTION_ALREADY_EXISTS.getCode(),
					new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,
							"PRCO0000001",
							ListCollectionProcess.LOCALE));
		}
	}

	/**
	 * 
	 * @param listCollectionDO
	 * @return implement patch update
	 */
	public CollectionDomain updatePatch(CollectionDomain listCollectionDO) {
		// The name uniqueness check runs only when the patch carries a non-empty name.
		if (listCollectionDO.getName() != null && !listCollectionDO.getName().isEmpty()) {
			isCollectionExistsByNotId(listCollectionDO);
		}
		String cacheKey = listWiredServices.getCacheImpl().builldCacheKey("cache_listcollection", Long.toString(listCollectionDO.getId()));
		CollectionDomain cachedDomain = (CollectionDomain) listWiredServices.getCacheImpl().getValueFromCache("cache_listcollection", cacheKey);
		Map<String, String> map = new HashMap<>();
		if (cachedDomain == null) {
			// On a cache miss the stored properties come from the repository entity, which also
			// confirms ownership by business.
			Optional<CollectionEntity> listCollection = listWiredServices.getListCollectionRepository().findByIdAndBusinessId(listCollectionDO.getId(), listCollectionDO.getBusinessId());
			if (!listCollection.isPresent()) {
				throw new CollectionNotFoundException(String.valueOf(listCollectionDO.getId()));
			}
			map = listCollection.get().getListCollectionProperties();
		} else if (listCollectionDO.getBusinessId() != cachedDomain.getBusinessId()) {
			throw new CollectionNotFoundException(String.valueOf(listCollectionDO.getId()));
		} else {
			// On a cache hit the stored properties are rebuilt from the cached domain object
			// instead.
			map = ListHelper.convertPropertiesToMap(cachedDomain.getProperties());
		}
		CollectionEntity listCollectionEntity = listWiredServices.getListEntityFactory().getCollection(listCollectionDO);
		// Request properties overwrite stored ones key by key. Example: stored {a=1, b=2} patched
		// with {b=3} saves {a=1, b=3}. Fields other than properties are taken from what
		// getCollection builds from the request.
		map.putAll(listCollectionEntity.getListCollectionProperties());
		listCollectionEntity.setListCollectionProperties(map);
		listCollectionEntity.setUpdatedOn(new Date());
		listCollectionEntity.setUpdatedBy(listWiredServices.getAuthTokenHandler().getUserId());
		listCollectionEntity = listWiredServices.getListCollectionRepository().save(listCollectionEntity);
		listWiredServices.getCacheImpl().deleteCacheWithKey("cache_listcollection", cacheKey);
		return listWiredServices.getListDomainFactory().getCollectionDomain(listCollectionEntity);
	}

}

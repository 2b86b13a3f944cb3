/*
 * Pages one user's lists within one collection using a cursor on the Mongo _id, keeping the cursor
 * state per user and collection in the cache between calls. findAll folds the user and collection
 * into the caller's filter string, builds criteria and a query for one row more than the page
 * size, and trims that extra row when it comes back. The cached ListFilterDomain holds the filter
 * string, the first and last ids of the previous page and the page number; NEXT reads after the
 * last id, PREVIOUS before the first, and a changed filter starts over without a cursor. Each
 * non-empty page rewrites that state, and an empty result throws LILI0000009.
 */
package com.renvazo.list.process;

import com.renvazo.core.qdsl.sort.EcomSort;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.qdsl.sort.SortDirection;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.model.domain.ListFilterDomain;
import com.renvazo.list.model.domain.PageableDomain;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.PageableInfo;
import com.renvazo.list.mongotemplate.ListCriteriaBuilder;
import com.renvazo.list.service.impl.ListWiredServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class ListProcessExtend extends ListMergeProcess {
	
	@Autowired
	private ListWiredServices listWiredServices;
	
	@Autowired
	private MongoTemplate mongoTemplate;
	
	/**
	 * Extra row fetched beyond the page size; a result of exactly size plus this count is cut back
	 * to size.
	 */
	public static final int LIMIT = 1;
	
	/**
	 * Number of the first page: the floor when stepping back and the base of the row-count
	 * formula.
	 */
	public static final int PAGE_CONSTANT = 1;
	
	public PageableDomain<ListEntity> findAll(ListRequestInternal request) {
		String userid = listWiredServices.getListAuthTokenUser().getUserId();
		// Each user pages through each collection's lists on a cache entry of their own.
		String pageCacheKey = listWiredServices.getCacheImpl().builldCacheKey("cache_listNextId", userid, String.valueOf(request.getCollectionId()));
		ListFilterDomain  listFilterDomain = (ListFilterDomain) listWiredServices.getCacheImpl().getValueFromCache("cache_list",pageCacheKey);
		// The raw filters are kept for building the criteria, while the request's filter string is
		// rewritten to include user and collection and becomes the value compared with the cached
		// state.
		String requestFilters = request.getFilters();
		String filters = "(";
		if(request.getFilters() != null) {
			filters = filters + request.getFilters()+" AND ";
		}
		// For filters name = x, user u1 and collection 5 the string becomes (name = x AND userId =
		// u1 AND collectionId = 5); with no filters it is (userId = u1 AND collectionId = 5).
		filters = filters+"userId" +" = "+userid;
		filters = filters+" AND "+"collectionId" +" = "+request.getCollectionId();
		filters = filters + ")";
		request.setFilters(filters);

		Criteria criteria = buildCriteria(request, requestFilters, userid, listFilterDomain);
		Integer size = request.getSize();

		Query query = buildQuery(request, listFilterDomain, criteria, size);
		
		List<ListEntity> list = mongoTemplate.find(query,ListEntity.class);
		Integer finalListSize = list.size();
		Integer currentPage = PAGE_CONSTANT;
		
		if(!list.isEmpty()) {

			// A full result loses its last row by index: size 10 with 11 rows keeps rows 0 to 9.
			// The int cast selects remove(int) rather than remove(Object).
			if(finalListSize == (size + LIMIT)) {
				list.remove((int)size);
			}

			// Runs before the re-sort below, so for PREVIOUS it still sees the rows in descending
			// id order.
			currentPage = updatePageSettings(request,listFilterDomain,list,pageCacheKey);

			//previous page is fetched in descending id order, so restore ascending id order
			if(request.getPageSequence().equalsIgnoreCase("PREVIOUS")) {
				list.sort((list1,list2) -> {
					return list1.getId().compareTo(list2.getId());
				});
			}

			//set pageable map
			long i = ((currentPage-PAGE_CONSTANT) * (long)size)+list.size();

			// The total in i is rows before this page plus this page by default, e.g. page 3, size
			// 10 and 4 rows gives 24. PREVIOUS uses page times size (page 2 gives 20), RETAIN uses
			// page times size plus rows, and the long casts keep the products from overflowing
			// int.
			if(request.getPageSequence().equalsIgnoreCase("PREVIOUS")) {
				i = ((long)currentPage*size);
			} else if(request.getPageSequence().equalsIgnoreCase("RETAIN")) {
				i = ((long)currentPage*size)+list.size();
			}

			PageableInfo pageableInfo = new PageableInfo(currentPage, size, list.size(), i);
			return new PageableDomain<>(list, pageableInfo);
		}else {
			throw new ValidateException("LILI0000009");
		}
		
	}
	
	private Query buildQuery(ListRequestInternal request, ListFilterDomain listFilterDomain, Criteria criteria,
			Integer size) {
		Query query = new Query().addCriteria(criteria);
		EcomSorts ecommSorts = request.getSort();
		// Without cached state the template utility is asked for page 0 with size+1 rows and the
		// requested sort; with cached state the limit is set directly and the _id cursor in the
		// criteria decides where the page starts.
		if(listFilterDomain == null) {
			Pageable pageable = listWiredServices.getListTemplateUtil().entity(ListEntity.class, "")
					.getSortForFilter(ecommSorts, 0, size+LIMIT);
			query.with(pageable);
		}else {
			query.limit(size+LIMIT);
			// PREVIOUS adds _id descending after any requested sort keys, so the rows just before
			// the cursor come first and survive the limit; findAll restores ascending order
			// afterwards.
			if(request.getPageSequence().equalsIgnoreCase("PREVIOUS")) {
				if(ecommSorts == null) {
					ecommSorts = new EcomSorts();
					ecommSorts.setSort(new EcomSort[] {new EcomSort("_id",SortDirection.DESC)});
				} else {
					// This writes into the request's own sort object, so the request carries the
					// extra _id key after the call.
					List<EcomSort> sorts = new ArrayList<>(Arrays.asList(ecommSorts.getSort()));
					sorts.add(new EcomSort("_id",SortDirection.DESC));
					ecommSorts.setSort(sorts.toArray(new EcomSort[sorts.size()]));
				}
			}
			//apply sort at DB level
			if(ecommSorts != null) {
				org.springframework.data.domain.Sort sort = listWiredServices.getListTemplateUtil().entity(ListEntity.class, "")
						.getSortForFilter(ecommSorts);
				query.with(sort);
			}
		}
		return query;
	}

	private static Criteria buildCriteria(ListRequestInternal request, String requestFilters, String userid,
			ListFilterDomain listFilterDomain) {
		// Always scoped to the user and collection; parsed caller filters are ANDed in, and an _id
		// cursor is added only when the cached filter string equals the rewritten one.
		Criteria criteria = Criteria.where("userId").is(userid).and("collectionId").is(request.getCollectionId());
		if(requestFilters != null) {
			Criteria filterCriteria = new ListCriteriaBuilder().entity(ListEntity.class, "").build(requestFilters);
			criteria = new Criteria().andOperator(filterCriteria, criteria);
		}

		if(listFilterDomain != null) {
			if(listFilterDomain.isFiltersEqual(request.getFilters())) {
				if(request.getPageSequence().equalsIgnoreCase("NEXT")) {
					// Cached ids must be 24-character hex strings, or the ObjectId constructor
					// throws IllegalArgumentException; sequences other than NEXT and PREVIOUS,
					// such as RETAIN, add no cursor.
					criteria.and("_id").gt(new ObjectId(listFilterDomain.getLastListId()));
				} else {
					if(request.getPageSequence().equalsIgnoreCase("PREVIOUS")) {
						criteria.and("_id").lt(new ObjectId(listFilterDomain.getFirstListId()));
					}
				}
			}
		}
		return criteria;
	}

	private int updatePageSettings(ListRequestInternal request, ListFilterDomain listFilterDomain,
			List<ListEntity> list, String pageCacheKey) {
		String nextListId = list.get(list.size()-1).getId();
		String firstListId = list.get(0).getId();

		// For PREVIOUS the list is still descending here, so the ends are swapped to keep the
		// smallest id as first and the largest as last, the same meaning NEXT gives them.
		if(request.getPageSequence().equalsIgnoreCase("PREVIOUS")) {
			nextListId = list.get(0).getId();
			firstListId = list.get(list.size()-1).getId();
		}

		// Other filters start from the first page again, as the query did.
		if(listFilterDomain == null || !listFilterDomain.isFiltersEqual(request.getFilters())) {
			listFilterDomain = new ListFilterDomain();
		}
		listFilterDomain.setFilter(request.getFilters());
		listFilterDomain.setFirstListId(firstListId);
		listFilterDomain.setLastListId(nextListId);

		// NEXT raises the page, PREVIOUS lowers it but not below PAGE_CONSTANT, and any other
		// sequence keeps it; page 1 with PREVIOUS stays 1.
		if(request.getPageSequence().equalsIgnoreCase("NEXT")) {
			listFilterDomain.setCurrentPage(listFilterDomain.getCurrentPage()+1);
		} else if (request.getPageSequence().equalsIgnoreCase("PREVIOUS")) {
			if(listFilterDomain.getCurrentPage() > PAGE_CONSTANT) {
				listFilterDomain.setCurrentPage(listFilterDomain.getCurrentPage()-1);
			}
		}
		int currentPage = listFilterDomain.getCurrentPage();
		// The state is saved after every non-empty page, so the next call's cursor continues from
		// this page.
		listWiredServices.getCacheImpl().saveDetailsToCache("cache_list", pageCacheKey, listFilterDomain);
		return currentPage;
	}

}

/*
 * Returns one page of the items embedded in a single list of a collection by running MongoDB
 * aggregations on the "list" collection. It first confirms the list belongs to the collection,
 * then builds criteria from the caller's filters plus the collection id and list id. Each pipeline
 * unwinds listItems so every item becomes its own document before matching. One pipeline pages
 * with skip and limit, and a second groups the matches to count them. getPageableInfo combines
 * both results.
 */
package com.renvazo.list.process;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.model.domain.PageableDomain;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListEntityUnwinded;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.PageableInfo;
import com.renvazo.list.mongotemplate.ListCriteriaBuilder;
import com.renvazo.list.service.impl.ListWiredServices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.aggregation.MatchOperation;
import org.springframework.data.mongodb.core.aggregation.ProjectionOperation;
import org.springframework.data.mongodb.core.aggregation.UnwindOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Component;

/**
 * ListItemFindAllProcess contains implementation for findAll by collection and list.
 *
 */
@Component
public class ListItemFindAllProcess {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private ListWiredServices listWiredServices;
	
	public static final int PAGE_CONSTANT = 1;

	/**
	 * Filters are written against the listItems field prefix so they apply to individual unwound
	 * items rather than the whole list document.
	 */
	public PageableDomain<ListItemEntity> findAll(ListItemRequestInternal request) {
		//reason - list need to be validated before finding listItems.
		Optional<ListEntity> listEntityOpt=listWiredServices.getListRepository().findByCollectionIdAndId(request.getCollectionId(),request.getListId());
		if(!listEntityOpt.isPresent()) {
			throw new ValidateException("LIIT0000002");
		}
		Criteria criteria = buildCriteria(request);
		// The request page is one-based here. Example: page 3 with size 20 gives skip 40 and limit
		// 20.
		long page = request.getPage() - PAGE_CONSTANT;
		int size = request.getSize();
		MatchOperation matchStage = Aggregation.match(criteria);
		ProjectionOperation projectStage = Aggregation.project("listItems", "name");
		AggregationResults<ListEntityUnwinded> countAggrList = null;
		AggregationResults<ListEntityUnwinded> list = null;
		UnwindOperation unwindOperation = Aggregation.unwind("$listItems");
		if (request.getSort() != null) {
			Sort sort = listWiredServices.getListTemplateUtil().entity(ListItemEntity.class, "listItems.").getSortForFilter(request.getSort());
			// Unwind runs first so sort and match see single items; sorting before the match keeps
			// the items that survive in sorted order for skip and limit.
			Aggregation aggregation = Aggregation.newAggregation(unwindOperation, Aggregation.sort(sort), matchStage, projectStage, Aggregation.skip(page * size), Aggregation.limit(size));
			list = mongoTemplate.aggregate(aggregation, "list", ListEntityUnwinded.class);
			// The count pipeline drops skip and limit and groups by list name. Because the match
			// pins one list id, at most one group with the total matched-item count is expected.
			Aggregation countAggr = Aggregation.newAggregation(unwindOperation, Aggregation.sort(sort), matchStage, projectStage, Aggregation.group("name").count().as("count"));
			countAggrList = mongoTemplate.aggregate(countAggr, "list", ListEntityUnwinded.class);
		} else {
			Aggregation aggregation = Aggregation.newAggregation(unwindOperation, matchStage, projectStage, Aggregation.skip(page * size), Aggregation.limit(size));
			list = mongoTemplate.aggregate(aggregation, "list", ListEntityUnwinded.class);
			Aggregation countAggr = Aggregation.newAggregation(unwindOperation, matchStage, projectStage, Aggregation.group("name").count().as("count"));
			countAggrList = mongoTemplate.aggregate(countAggr, "list", ListEntityUnwinded.class);
		}
		return getPageableInfo(request, countAggrList, list);
	}

	
	
	/*
	 * building a PageableDO object by using request and aggregations.
	 * 
	 * @param request
	 * @param countAggrList
	 * @param list
	 * @return
	 */
	private static PageableDomain<ListItemEntity> getPageableInfo(ListItemRequestInternal request, AggregationResults<ListEntityUnwinded> countAggrList,
			AggregationResults<ListEntityUnwinded> list) {
		// No group means nothing matched, leaving the count at 0.
		Long count = 0L;
		Iterator<ListEntityUnwinded> countResult = countAggrList.iterator();
		if (countResult.hasNext()) {
			count = countResult.next().getCount();
		}
		Iterator<ListEntityUnwinded> itr = list.iterator();
		// An empty page, such as one past the last item, throws LILI0000009 rather than returning
		// an empty result.
		if (!itr.hasNext()) {
			throw new ValidateException("LILI0000009");
		}
		List<ListItemEntity> itemEntities = new ArrayList<>();
		while (itr.hasNext()) {
			ListEntityUnwinded entity = itr.next();
			itemEntities.add(entity.getListItems());
		}
		// The reported page and size echo the request, and the count is the number of items on
		// this page; count is the matched total.
		PageableInfo pageableInfo = new PageableInfo(request.getPage(), request.getSize(), itemEntities.size(), count);
		return new PageableDomain<ListItemEntity>(itemEntities, pageableInfo);
	}

	/*
	 * building mongo criteria from filters, collection id and list id.
	 * 
	 * @param request
	 * 
	 * @return
	 */
	private static Criteria buildCriteria(ListItemRequestInternal request) {	
		// With no filters the criteria start empty, so only the collection id and list id restrict
		// the match.
		Criteria criteria = new Criteria();
		if (request.getFilters() != null) {
			criteria = new ListCriteriaBuilder().entity(ListItemEntity.class, "listItems.").build(request.getFilters());
		}
		criteria.and("collectionId").is(request.getCollectionId());
		// new ObjectId throws IllegalArgumentException when the list id is not a valid ObjectId
		// hex string.
		criteria.and("_id").is(new ObjectId(request.getListId()));
		return criteria;
	}

}

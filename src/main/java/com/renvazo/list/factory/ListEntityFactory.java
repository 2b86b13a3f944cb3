/*
 * Declares conversions from domain objects into persistence entities for collections, lists and
 * list items, plus a partial-update merge of one list entity into another.
 */
package com.renvazo.list.factory;

import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.CollectionEntity;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;

public interface ListEntityFactory { 
	
	public CollectionEntity getCollection(CollectionDomain domainModel);	
	
	public ListEntity getList(ListDomain requestModel);
	
	/**
	 * The first argument is the stored entity that the merge writes into and returns.
	 */
	public ListEntity getListForUpdate(ListEntity listEntity, ListEntity requestModel);
	
	public ListItemEntity getListItem(ListItemDomain domainModel);

}

/*
 * Declares conversions into the domain model. Collections are built from stored entities or
 * incoming requests, and lists and list items from transfer objects or entities. It also declares
 * a merge of one item domain into another for updates.
 */
package com.renvazo.list.factory;

import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.CollectionEntity;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.model.exchange.request.CollectionRequest;

public interface ListDomainFactory { 
	
	public CollectionDomain getCollectionDomain(CollectionEntity entityModel);	
	
	public CollectionDomain getCollectionDomain(CollectionRequest requestModel);
	
	public ListDomain getList(List requestModel);
	
	public ListDomain getList(ListEntity entityModel);
	
	public ListItemDomain getListItem(ListItem requestModel);
	
	public ListItemDomain getListItem(ListItemEntity entityModel);
	
	/**
	 * Takes the existing item first and the requested changes second; the implementation copies
	 * only non-null request fields.
	 */
	public ListItemDomain getListItemForUpdate(ListItemDomain listItemDomain, ListItemDomain requestModel);

}

/*
 * Declares conversions toward outward-facing models: a collection domain becomes a response
 * Collection, and a transfer List or ListItem can each be built from either its domain form or its
 * entity form.
 */
package com.renvazo.list.factory;

import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.model.exchange.response.Collection;

public interface ListFactory { 
	
	public Collection getCollection(CollectionDomain domainModel);	
	
	public List getList(ListDomain domainModel);	
	
	public List getList(ListEntity entityModel);	
	
	public ListItem getListItem(ListItemDomain domainModel);
	
	public ListItem getListItem(ListItemEntity entityModel);

}

/*
 * Builds persistence entities from domain objects by copying fields one by one. ListHelper
 * converts collection properties into a string map and list items into item entities.
 * getListForUpdate instead merges a request entity into an existing one, copying only non-null
 * fields and returning the existing instance it was given.
 */
package com.renvazo.list.factory.impl;

import com.renvazo.list.factory.ListEntityFactory;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.CollectionEntity;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;

import org.springframework.stereotype.Component;

@Component
public class ListEntityFactoryImpl implements ListEntityFactory {

	@Override
	public CollectionEntity getCollection(CollectionDomain domainModel) {
		CollectionEntity listCollection = new CollectionEntity();
		listCollection.setId(domainModel.getId());
		listCollection.setName(domainModel.getName());
		listCollection.setBusinessId(domainModel.getBusinessId());
		listCollection.setListCollectionProperties(ListHelper.convertPropertiesToMap(domainModel.getProperties()));
		listCollection.setStatus(domainModel.getStatus());	
		listCollection.setCreatedBy(domainModel.getCreatedBy());
		listCollection.setCreatedOn(domainModel.getCreatedOn());
		listCollection.setUpdatedOn(domainModel.getUpdatedOn());
		listCollection.setUpdatedBy(domainModel.getUpdatedBy());
		listCollection.setDescription(domainModel.getDescription());
		return listCollection;
	}

	@Override
	public ListEntity getList(ListDomain requestModel) {
		ListEntity listEntity = new ListEntity();
		
		listEntity.setAccountId(requestModel.getAccountId());
		listEntity.setCollectionId(requestModel.getCollectionId());
		listEntity.setCreatedBy(requestModel.getCreatedBy());
		listEntity.setCreatedTime(requestModel.getCreatedTime());
		listEntity.setId(requestModel.getId());
		listEntity.setItemType(requestModel.getItemType());
		listEntity.setName(requestModel.getName());
		listEntity.setProperties(requestModel.getProperties());
		listEntity.setType(requestModel.getType());
		listEntity.setAccessType(requestModel.getAccessType());
		listEntity.setUpdatedBy(requestModel.getUpdatedBy());
		listEntity.setUpdatedTime(requestModel.getUpdatedTime());
		listEntity.setUserId(requestModel.getUserId());
		listEntity.setListItemEntities(ListHelper.listItemDomainToListItemEntityConverter(requestModel.getListItemDomains()));
		
		return listEntity;
	}

	@Override
	public ListEntity getListForUpdate(ListEntity listEntity, ListEntity requestModel) {
		if(requestModel.getAccountId()!=null) {
			listEntity.setAccountId(requestModel.getAccountId());
		}
		if(requestModel.getCollectionId()!=null) {
			listEntity.setCollectionId(requestModel.getCollectionId());
		}
		if(requestModel.getCreatedBy()!=null) {
			listEntity.setCreatedBy(requestModel.getCreatedBy());
		}
		if(requestModel.getCreatedTime()!=null) {
			listEntity.setCreatedTime(requestModel.getCreatedTime());
		}
		if(requestModel.getId()!=null) {
			listEntity.setId(requestModel.getId());
		}
		if(requestModel.getItemType()!=null) {
			listEntity.setItemType(requestModel.getItemType());
		}
		if(requestModel.getName()!=null) {
			listEntity.setName(requestModel.getName());
		}
		if(requestModel.getProperties()!=null) {
			listEntity.setProperties(requestModel.getProperties());
		}
		if(requestModel.getType()!=null) {
			listEntity.setType(requestModel.getType());
		}
		if(requestModel.getUpdatedBy()!=null) {
			listEntity.setUpdatedBy(requestModel.getUpdatedBy());
		}
		if(requestModel.getUpdatedTime()!=null) {
			listEntity.setUpdatedTime(requestModel.getUpdatedTime());
		}
		if(requestModel.getAccessType()!=null) {
			listEntity.setAccessType(requestModel.getAccessType());
		}
		if(requestModel.getListItemEntities()!=null) {
			listEntity.setListItemEntities(requestModel.getListItemEntities());
		}
		return listEntity;
	}

	@Override
	public ListItemEntity getListItem(ListItemDomain domainModel) {
		ListItemEntity listItemEntity = new ListItemEntity();
		
		listItemEntity.setCollectionId(domainModel.getCollectionId());
		listItemEntity.setListId(domainModel.getListId());
		listItemEntity.setKey(domainModel.getKey());
		listItemEntity.setName(domainModel.getName());
		listItemEntity.setCreatedTime(domainModel.getCreatedTime());
		listItemEntity.setId(domainModel.getId());
		listItemEntity.setName(domainModel.getName());
		listItemEntity.setProperties(domainModel.getProperties());
		listItemEntity.setUpdatedTime(domainModel.getUpdatedTime());
		listItemEntity.setStoreId(domainModel.getStoreId());

		return listItemEntity;
	}
	
}

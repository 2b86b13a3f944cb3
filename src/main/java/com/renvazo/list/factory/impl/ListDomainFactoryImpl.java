/*
 * Builds domain objects by copying fields one by one from entities, transfer objects and requests,
 * delegating property and nested item conversion to ListHelper or to its own item converters. Each
 * method creates a fresh domain object except getListItemForUpdate. That method writes the
 * non-null fields of a request into the domain object it receives and returns the same instance.
 * List conversion from a transfer object reuses the single-item converter through
 * getListItemDomainsFromDto, while conversion from an entity hands its items to ListHelper.
 */
package com.renvazo.list.factory.impl;

import com.renvazo.list.factory.ListDomainFactory;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.CollectionEntity;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.model.exchange.request.CollectionRequest;

import java.util.ArrayList;

import org.springframework.stereotype.Component;

@Component
public class ListDomainFactoryImpl implements ListDomainFactory {

	@Override
	public CollectionDomain getCollectionDomain(CollectionEntity entityModel) {
		CollectionDomain listCollectionDomain = new CollectionDomain();
		listCollectionDomain.setId(entityModel.getId());
		listCollectionDomain.setName(entityModel.getName());
		listCollectionDomain.setBusinessId(entityModel.getBusinessId());
		listCollectionDomain.setStatus(entityModel.getStatus());
		listCollectionDomain.setDescription(entityModel.getDescription());
		listCollectionDomain.setCreatedBy(entityModel.getCreatedBy());
		listCollectionDomain.setCreatedOn(entityModel.getCreatedOn());
		listCollectionDomain.setUpdatedOn(entityModel.getUpdatedOn());
		listCollectionDomain.setUpdatedBy(entityModel.getUpdatedBy());
		listCollectionDomain.setDescription(entityModel.getDescription());
		if (entityModel.getListCollectionProperties() != null) {
			listCollectionDomain.setProperties(ListHelper.convertPropertiesToDomain(entityModel.getListCollectionProperties()));
		}
		return listCollectionDomain;
	}
	
	@Override
	public CollectionDomain getCollectionDomain(CollectionRequest requestModel){
		CollectionDomain collectionDO = new CollectionDomain();
		collectionDO.setName(requestModel.getName());
		collectionDO.setStatus(requestModel.getStatus());
		collectionDO.setDescription(requestModel.getDescription());
		if(requestModel.getProperties() != null) {
			collectionDO.setProperties(ListHelper.collectionPropertyToDomain(requestModel.getProperties()));
		}
		return collectionDO;
	}
	
	@Override
	public ListDomain getList(List requestModel) {
		ListDomain listDomain = new ListDomain();
		
		listDomain.setAccountId(requestModel.getAccountId());
		listDomain.setCollectionId(requestModel.getCollectionId());
		listDomain.setCreatedBy(requestModel.getCreatedBy());
		listDomain.setCreatedTime(requestModel.getCreatedTime());
		listDomain.setId(requestModel.getId());
		listDomain.setItemType(requestModel.getItemType());
		listDomain.setAccessType(requestModel.getAccessType());
		if(requestModel.getListItems()!=null) {
			listDomain.setListItemDomains(getListItemDomainsFromDto(requestModel.getListItems()));
		}
		listDomain.setName(requestModel.getName());
		listDomain.setProperties(requestModel.getProperties());
		listDomain.setType(requestModel.getType());
		listDomain.setUpdatedBy(requestModel.getUpdatedBy());
		listDomain.setUpdatedTime(requestModel.getUpdatedTime());
		listDomain.setUserId(requestModel.getUserId());
		return listDomain;
	}

	@Override
	public ListDomain getList(ListEntity entityModel) {
		ListDomain listDomain = new ListDomain();

		listDomain.setAccountId(entityModel.getAccountId());
		listDomain.setCollectionId(entityModel.getCollectionId());
		listDomain.setCreatedBy(entityModel.getCreatedBy());
		listDomain.setCreatedTime(entityModel.getCreatedTime());
		listDomain.setId(entityModel.getId());
		listDomain.setItemType(entityModel.getItemType());
		listDomain.setName(entityModel.getName());
		listDomain.setProperties(entityModel.getProperties());
		listDomain.setType(entityModel.getType());
		listDomain.setAccessType(entityModel.getAccessType());
		listDomain.setUpdatedBy(entityModel.getUpdatedBy());
		listDomain.setUpdatedTime(entityModel.getUpdatedTime());
		listDomain.setUserId(entityModel.getUserId());
		// Unlike the transfer-object path, the item list goes to ListHelper here without a null
		// check.
		listDomain.setListItemDomains(ListHelper.listItemEntityToListItemDomainConverter(entityModel.getListItemEntities()));

		return listDomain;
	}

	@Override
	public ListItemDomain getListItem(ListItem requestModel) {
		ListItemDomain listItemDomain = new ListItemDomain();
		
		listItemDomain.setKey(requestModel.getKey());
		listItemDomain.setCollectionId(requestModel.getCollectionId());
		listItemDomain.setListId(requestModel.getListId());
		listItemDomain.setName(requestModel.getName());
		listItemDomain.setCreatedTime(requestModel.getCreatedTime());
		listItemDomain.setId(requestModel.getId());
		listItemDomain.setName(requestModel.getName());
		listItemDomain.setProperties(requestModel.getProperties());
		listItemDomain.setUpdatedTime(requestModel.getUpdatedTime());
		listItemDomain.setStoreId(requestModel.getStoreId());
		
		return listItemDomain;
	}

	@Override
	public ListItemDomain getListItem(ListItemEntity entityModel) {
		// Reads the same fields from the stored entity as the transfer-object overload above, so
		// the two stay in step when a field is added.
		ListItemDomain listItemDomain = new ListItemDomain();

		listItemDomain.setCollectionId(entityModel.getCollectionId());
		listItemDomain.setListId(entityModel.getListId());
		listItemDomain.setKey(entityModel.getKey());
		listItemDomain.setName(entityModel.getName());
		listItemDomain.setCreatedTime(entityModel.getCreatedTime());
		listItemDomain.setId(entityModel.getId());
		listItemDomain.setName(entityModel.getName());
		listItemDomain.setProperties(entityModel.getProperties());
		listItemDomain.setUpdatedTime(entityModel.getUpdatedTime());
		listItemDomain.setStoreId(entityModel.getStoreId());

		return listItemDomain;
	}
	
	/**
	 * Keeps input order and yields one domain per item. A null list would throw
	 * NullPointerException in the loop, which is why getList checks for null before calling.
	 */
	public java.util.List<ListItemDomain> getListItemDomainsFromDto(java.util.List<ListItem> requestModels){
	java.util.List<ListItemDomain> items = new ArrayList<>();
	for(ListItem request : requestModels) {
		items.add(getListItem(request));
				}
	return items;
	}
	
	/**
	 * Entity counterpart of the method above, with the same ordering and one-to-one mapping.
	 */
	public java.util.List<ListItemDomain> getListItemDomainsFromEntity(java.util.List<ListItemEntity> entityModels){
		java.util.List<ListItemDomain> items = new ArrayList<>();
		for(ListItemEntity entity : entityModels) {
			items.add(getListItem(entity));
					}
		return items;
		}

	@Override
	public ListItemDomain getListItemForUpdate(ListItemDomain listItemDomain, ListItemDomain requestModel) {
		
		if(requestModel.getCollectionId()!=null) {
			listItemDomain.setCollectionId(requestModel.getCollectionId());
		}
		if(requestModel.getListId()!=null) {
			listItemDomain.setListId(requestModel.getListId());
		}
		if(requestModel.getKey()!=null) {
			listItemDomain.setKey(requestModel.getKey());
		}
		if(requestModel.getName()!=null) {
			listItemDomain.setName(requestModel.getName());
		}
		if(requestModel.getCreatedTime()!=null) {
			listItemDomain.setCreatedTime(requestModel.getCreatedTime());
		}
		if(requestModel.getId()!=null) {
			listItemDomain.setId(requestModel.getId());
		}
		if(requestModel.getName()!=null) {
			listItemDomain.setName(requestModel.getName());
		}
		if(requestModel.getProperties()!=null) {
			listItemDomain.setProperties(requestModel.getProperties());
		}
		if(requestModel.getUpdatedTime()!=null) {
			listItemDomain.setUpdatedTime(requestModel.getUpdatedTime());
		}
		if(requestModel.getStoreId()!=null) {
			listItemDomain.setStoreId(requestModel.getStoreId());
		}
		return listItemDomain;
	}
}

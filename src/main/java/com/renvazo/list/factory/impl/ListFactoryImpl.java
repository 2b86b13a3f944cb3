/*
 * Builds outbound DTOs and response objects from domain and persistence models by copying each
 * field through plain getter/setter pairs. The two getList overloads have the same shape and
 * differ only in their source type. Each hands item conversion to getListItemsFromDomain or
 * getListItemsFromEntity, which call the matching getListItem overload once per element.
 * Collection properties go through ListHelper.collectionPropertyDomainToRequest. The class holds
 * no state, so one Spring-managed instance serves every caller.
 */
package com.renvazo.list.factory.impl;

import com.renvazo.list.factory.ListFactory;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.model.exchange.response.Collection;

import java.util.ArrayList;

import org.springframework.stereotype.Component;

@Component
public class ListFactoryImpl implements ListFactory {

	/**
	 * Copies the identity and audit fields one to one. Properties are converted only when present,
	 * because the helper iterates its argument and would fail on null; a null property list leaves
	 * the response's properties unset.
	 */
	@Override
	public Collection getCollection(CollectionDomain domainModel) {
		Collection collection = new Collection();
		collection.setId(domainModel.getId());
		collection.setName(domainModel.getName());
		collection.setBusinessId(domainModel.getBusinessId());
		collection.setStatus(domainModel.getStatus());
		collection.setDescription(domainModel.getDescription());
		collection.setCreatedBy(domainModel.getCreatedBy());
		collection.setCreatedOn(domainModel.getCreatedOn());
		collection.setUpdatedBy(domainModel.getUpdatedBy());
		collection.setUpdatedOn(domainModel.getUpdatedOn());
		
		if(domainModel.getProperties() != null) {
			collection.setProperties(ListHelper.collectionPropertyDomainToRequest(domainModel.getProperties()));
		}
		return collection;
	}

	/**
	 * Builds the item list only when the domain model holds one. A null item list is therefore
	 * never replaced with an empty one, and the DTO keeps its own default.
	 */
	@Override
	public List getList(ListDomain domainModel) {
		List list = new List();
		list.setAccountId(domainModel.getAccountId());
		list.setCollectionId(domainModel.getCollectionId());
		list.setCreatedBy(domainModel.getCreatedBy());
		list.setCreatedTime(domainModel.getCreatedTime());
		list.setId(domainModel.getId());
		list.setItemType(domainModel.getItemType());
		
		if(domainModel.getListItemDomains() != null) {
			list.setListItems(getListItemsFromDomain(domainModel.getListItemDomains()));
		}
		
		list.setName(domainModel.getName());
		list.setProperties(domainModel.getProperties());
		list.setType(domainModel.getType());
		list.setAccessType(domainModel.getAccessType());
		list.setUpdatedBy(domainModel.getUpdatedBy());
		list.setUpdatedTime(domainModel.getUpdatedTime());
		list.setUserId(domainModel.getUserId());
		
		return list;
	}

	/**
	 * Does the same mapping as the domain overload but reads from the persistence entity. A field
	 * added to one overload needs adding to the other, or the two paths produce different DTOs.
	 */
	@Override
	public List getList(ListEntity entityModel) {

		List list = new List();
		list.setAccountId(entityModel.getAccountId());
		list.setCollectionId(entityModel.getCollectionId());
		list.setCreatedBy(entityModel.getCreatedBy());
		list.setCreatedTime(entityModel.getCreatedTime());
		list.setId(entityModel.getId());
		list.setItemType(entityModel.getItemType());
		
		if(entityModel.getListItemEntities() != null) {
			list.setListItems(getListItemsFromEntity(entityModel.getListItemEntities()));
		}
		
		list.setName(entityModel.getName());
		list.setProperties(entityModel.getProperties());
		list.setType(entityModel.getType());
		list.setAccessType(entityModel.getAccessType());
		list.setUpdatedBy(entityModel.getUpdatedBy());
		list.setUpdatedTime(entityModel.getUpdatedTime());
		list.setUserId(entityModel.getUserId());
		
		return list;
	}

	/**
	 * Copies one item field by field; the entity overload below copies the same fields.
	 * getListItemsFromDomain calls this for each element.
	 */
	@Override
	public ListItem getListItem(ListItemDomain domainModel) {
		ListItem listItem = new ListItem();
		listItem.setCollectionId(domainModel.getCollectionId());
		listItem.setListId(domainModel.getListId());
		listItem.setKey(domainModel.getKey());
		listItem.setName(domainModel.getName());
		listItem.setCreatedTime(domainModel.getCreatedTime());
		listItem.setId(domainModel.getId());
		listItem.setName(domainModel.getName());
		listItem.setProperties(domainModel.getProperties());
		listItem.setUpdatedTime(domainModel.getUpdatedTime());
		listItem.setStoreId(domainModel.getStoreId());
		return listItem;
	}

	@Override
	public ListItem getListItem(ListItemEntity entityModel) {
		ListItem listItem = new ListItem();
		listItem.setCollectionId(entityModel.getCollectionId());
		listItem.setListId(entityModel.getListId());
		listItem.setKey(entityModel.getKey());
		listItem.setName(entityModel.getName());
		listItem.setCreatedTime(entityModel.getCreatedTime());
		listItem.setId(entityModel.getId());
		listItem.setName(entityModel.getName());
		listItem.setProperties(entityModel.getProperties());
		listItem.setUpdatedTime(entityModel.getUpdatedTime());
		listItem.setStoreId(entityModel.getStoreId());
		return listItem;
	}

	/**
	 * Converts in input order into a fresh ArrayList, so three domain items yield three DTOs in
	 * the same positions. An empty input gives an empty list. The argument must not be null, since
	 * the loop would throw; getList checks for null before calling.
	 */
	public java.util.List<ListItem> getListItemsFromDomain(java.util.List<ListItemDomain> domaintModels) {
		java.util.List<ListItem> items = new ArrayList<>();
		for (ListItemDomain domain : domaintModels) {
			items.add(getListItem(domain));
		}
		return items;
	}
	
	/**
	 * Entity counterpart of getListItemsFromDomain, with the same ordering and the same rule
	 * against null input.
	 */
	public java.util.List<ListItem> getListItemsFromEntity(java.util.List<ListItemEntity> entityModels) {
		java.util.List<ListItem> items = new ArrayList<>();
		for (ListItemEntity entity : entityModels) {
			items.add(getListItem(entity));
		}
		return items;
	}
}

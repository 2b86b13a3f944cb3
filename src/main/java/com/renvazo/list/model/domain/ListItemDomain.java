/*
 * Domain-side model of one list item. It mirrors ListItem's fields, including listId and
 * collectionId, which ListItem keeps out of JSON, and adds a derived key.
 */
package com.renvazo.list.model.domain;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

public class ListItemDomain implements Serializable {

	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "${ListItemDomain.id.ApiModelProperty.value}", required = false, example = "57286", readOnly = true)
	private String id;
	private String listId;
	private Long collectionId;
	private String key;
	private String name;
	private String createdTime;
	private String updatedTime;
	private String storeId;
	/**
	 * The map is stored and returned by reference, so edits through getProperties change this
	 * item.
	 */
	private Map<String, String> properties;

	/**
	 * Joins key and storeId with an underscore, so key SKU12 in store 12 gives SKU12_12 and the
	 * same key in another store gives a different result. A null storeId yields SKU12_null.
	 */
	public String getListItemKey() {
		return key + "_" + storeId;
	}

	public String getId() {
		return id;
	}

	public String getListId() {
		return listId;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}

	public String getStoreId() {
		return storeId;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

}

/*
 * Wire form of one list item: its id, product key, name, store, audit times and free-form
 * properties. Swagger annotations describe it for the API docs, and Jackson annotations shape its
 * JSON. The class-level NON_DEFAULT rule leaves out properties still at their constructed null.
 * ListItemDomain carries the same fields on the domain side.
 */
package com.renvazo.list.model.datatransferobject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@ApiModel(description = "This model contains all the details that are associated with the list item.")
public class ListItem implements Serializable {

	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "${ListItem.id.ApiModelProperty.value}", required = false, example = "5e00a7a4a008b5000d9f2f", readOnly = true)
	private String id;
	/**
	 * JsonIgnore hides listId and collectionId, along with their accessors, from JSON. They must
	 * therefore be filled in code and never come from a request body.
	 */
	@ApiModelProperty(value = "${ListItem.listId.ApiModelProperty.value}", required = false, example = "57286", readOnly = false)
	@JsonIgnore
	private String listId;
	@ApiModelProperty(value = "${ListItem.collectionId.ApiModelProperty.value}", required = false, example = "508", readOnly = false)
	@JsonIgnore
	private Long collectionId;
	/**
	 * Key and name are the required fields in the documented model; ListItemDomain joins key with
	 * storeId to build its item key.
	 */
	@ApiModelProperty(value = "${ListItem.key.ApiModelProperty.value}", required = true, example = "SKU12", readOnly = false)
	@JsonProperty("key")
	private String key;
	@ApiModelProperty(value = "${ListItem.name.ApiModelProperty.value}", required = true, example = "Mywishlist", readOnly = false)
	@JsonProperty("name")
	private String name;
	/**
	 * The example values are epoch-millisecond strings; this class stores whatever text it is
	 * given.
	 */
	@ApiModelProperty(value = "${ListItem.createdTime.ApiModelProperty.value}", required = false, example = "1577101220406", readOnly = true)
	@JsonProperty("createdTime")
	private String createdTime;
	@ApiModelProperty(value = "${ListItem.updatedTime.ApiModelProperty.value}", required = false, example = "1677101220406", readOnly = true)
	@JsonProperty("updatedTime")
	private String updatedTime;
	/**
	 * The store id is kept as a string even though the example is numeric.
	 */
	@ApiModelProperty(value = "${ListItem.storeId.ApiModelProperty.value}", required = false, example = "12", readOnly = false)
	@JsonProperty("storeId")
	private String storeId;
	/**
	 * The map is stored and returned by reference, so edits through getProperties change this
	 * item.
	 */
	@ApiModelProperty(value = "${ListItem.properties.ApiModelProperty.value}", required = false, readOnly = false)
	@JsonProperty("properties")
	private Map<String, String> properties;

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

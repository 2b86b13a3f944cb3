/*
 * Wire form of a list exchanged over the API, with Swagger annotations documenting each field and
 * Jackson annotations shaping its JSON. The class-level NON_DEFAULT rule drops every property
 * still at its freshly constructed value, so unset fields, which are null, stay out of the output.
 * It holds the list's identity, owner, type, audit times and users, access type, free-form
 * properties and its items as ListItem objects. ListDomain mirrors these fields on the domain
 * side.
 */
package com.renvazo.list.model.datatransferobject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvazo.list.model.AccessType;
import com.renvazo.list.model.domain.ListDomain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@ApiModel(description = "This model contains all the details that are associated with the list.")
public class List implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * readOnly only shapes the generated API docs; Jackson can still fill this field through
	 * setId.
	 */
	@ApiModelProperty(value = "${List.id.ApiModelProperty.value}", required = false, example = "5e00a7a4a008b5000d9f2f5b", readOnly = true)
	private String id;
	@ApiModelProperty(value = "${List.name.ApiModelProperty.value}", required = true, example = "xFqEQEjASryQ", readOnly = false)
	@JsonProperty("name")
	private String name;
	/**
	 * JsonIgnore on the field also hides the matching getter and setter from Jackson, so
	 * collectionId is never written to or read from JSON and has to be set in code.
	 */
	@ApiModelProperty(value = "${List.collectionId.ApiModelProperty.value}", required = false, example = "5006", readOnly = false)
	@JsonIgnore
	private Long collectionId;
	@ApiModelProperty(value = "${List.type.ApiModelProperty.value}", required = true, example = "WISHLIST", readOnly = false)
	private String type;
	@ApiModelProperty(value = "${List.userId.ApiModelProperty.value}", required = false, example = "1", readOnly = false)
	private String userId;
	@ApiModelProperty(value = "${List.accountId.ApiModelProperty.value}", required = false, example = "1", readOnly = false)
	private String accountId;
	@ApiModelProperty(value = "${List.itemType.ApiModelProperty.value}", required = true, example = "SKU", readOnly = false)
	private String itemType;
	/**
	 * Times are held as plain strings; the example is epoch milliseconds, but nothing here parses
	 * or checks them.
	 */
	@ApiModelProperty(value = "${List.createdTime.ApiModelProperty.value}", required = false, example = "1531728731539", readOnly = true)
	@JsonProperty("createdTime")
	private String createdTime;
	@ApiModelProperty(value = "${List.createdBy.ApiModelProperty.value}", required = false, example = "user123", readOnly = true)
	private String createdBy;
	@ApiModelProperty(value = "${List.updatedTime.ApiModelProperty.value}", required = false, example = "1531728731539", readOnly = true)
	@JsonProperty("updatedTime")
	private String updatedTime;
	@ApiModelProperty(value = "${List.updatedBy.ApiModelProperty.value}", required = false, example = "guest", readOnly = true)
	private String updatedBy;
	/**
	 * Jackson writes the enum by constant name, e.g. PRIVATE.
	 */
	@ApiModelProperty(value = "${List.accessType.ApiModelProperty.value}", required = false, example = "PRIVATE", readOnly = false)
	private AccessType accessType;
	/**
	 * The map is stored and returned as is, so edits made through getProperties change this
	 * object.
	 */
	@ApiModelProperty(value = "${List.properties.ApiModelProperty.value}", required = false, readOnly = false)
	@JsonProperty("properties")
	private Map<String, String> properties;
	/**
	 * The fully qualified java.util.List is needed because the simple name List belongs to this
	 * class.
	 */
	@ApiModelProperty(value = "${List.listItems.ApiModelProperty.value}", required = false, readOnly = false)
	private java.util.List<ListItem> listItems;

	@JsonIgnore
	public List fromDomainObject(ListDomain listDO) {
		return new List();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getItemType() {
		return itemType;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public AccessType getAccessType() {
		return accessType;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * Returns the stored list itself, so callers share it with this object.
	 */
	public java.util.List<ListItem> getListItems() {
		return listItems;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public void setAccessType(AccessType accessType) {
		this.accessType = accessType;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public void setListItems(java.util.List<ListItem> listItems) {
		this.listItems = listItems;
	}
}

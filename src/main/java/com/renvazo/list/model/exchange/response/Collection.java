/*
 * Holds one collection as sent back in a response: its ids, name, description, status, audit
 * fields for creation and last update, and its list of CollectionProperty entries. Getters hand
 * back the stored fields as they are. Every setter stores its argument and returns this, so a
 * caller can build the object in one chain such as new Collection().setId(5).setName("Books").
 * Fields left unset keep Java defaults: 0 for the long ids, and null for the strings, status,
 * dates and properties list. The readOnly flags on the Swagger annotations only describe the API;
 * no setter here checks them.
 */
package com.renvazo.list.model.exchange.response;

import com.renvazo.core.validation.OutputModel;
import com.renvazo.list.model.ItemStatus;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

/**
 * This model contains the collection details.
 *  
 */
@ApiModel(description = "This model contains the collection details.")
public class Collection extends OutputModel {

	/**
	 * The serialVersionUID. Use this for serialization and de-serialization.
	 */
	private static final long serialVersionUID = 4899421810184291232L;
	
	/**
	 * The collection id.
	 */
	@ApiModelProperty(value = "${CollectionDTO.id.ApiModelProperty.value}", required = false, readOnly = true)
	private long id;
	
	/**
	 * The business id of the collection.
	 */
	@ApiModelProperty(value = "${CollectionDTO.businessId.ApiModelProperty.value}", required = true, readOnly = false)
	private long businessId;
	
	/**
	 * The collection name.
	 */
	@ApiModelProperty(value = "${CollectionDTO.name.ApiModelProperty.value}", required = true, readOnly = false)
	private String name;
	
	/**
	 * The collection description.
	 */
	@ApiModelProperty(value = "${CollectionDTO.description.ApiModelProperty.value}", required = false, readOnly = false)
	private String description;
	
	/**
	 * The collection status.
	 */
	@ApiModelProperty(value = "${CollectionDTO.status.ApiModelProperty.value}", required = true, readOnly = false)
	private ItemStatus status;
	
	/**
	 * The date of the collection created.
	 */
	@ApiModelProperty(value = "${CollectionDTO.createdOn.ApiModelProperty.value}", required = false, readOnly = true)
	private Date createdOn;
	
	/**
	 * The user id of the collection created.
	 */
	@ApiModelProperty(value = "${CollectionDTO.createdBy.ApiModelProperty.value}", required = false, readOnly = true)
	private long createdBy;
	
	/**
	 * The date of the collection updated.
	 */
	@ApiModelProperty(value = "${CollectionDTO.updatedOn.ApiModelProperty.value}", required = false, readOnly = true)
	private Date updatedOn;
	
	/**
	 * The user id of the collection updated.
	 */
	@ApiModelProperty(value = "${CollectionDTO.updatedBy.ApiModelProperty.value}", required = false, readOnly = true)
	private long updatedBy;
	
	/**
	 * The properties of the collection.
	 */
	@ApiModelProperty(value = "${CollectionDTO.properties.ApiModelProperty.value}", required = false, readOnly = false)
	private List<CollectionProperty> properties;

	/*
	 * The getter methods.
	 */
	
	public long getId() {
		// The id is a primitive long, so an id never set reads as 0 rather than null, and a caller
		// cannot tell an unset id from id 0.
		return id;
	}

	public long getBusinessId() {
		return businessId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public ItemStatus getStatus() {
		return status;
	}

	public Date getCreatedOn() {
		// Returns the stored Date object itself, so changing it through the returned reference
		// also changes this collection's creation date.
		return createdOn;
	}

	public long getCreatedBy() {
		return createdBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public long getUpdatedBy() {
		return updatedBy;
	}
	
	public List<CollectionProperty> getProperties() {
		// Null until setProperties is called; the list returned is the one stored, not a copy.
		return properties;
	}

	/*
	 * The setter methods.
	 */
	
	public Collection setId(long id) {
		// Returning this lets the next setter be called on the same object in one expression.
		this.id = id;
		return this;
	}

	public Collection setBusinessId(long businessId) {
		this.businessId = businessId;
		return this;
	}

	public Collection setName(String name) {
		this.name = name;
		return this;
	}

	public Collection setDescription(String description) {
		this.description = description;
		return this;
	}

	public Collection setStatus(ItemStatus status) {
		this.status = status;
		return this;
	}

	public Collection setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
		return this;
	}

	public Collection setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
		return this;
	}

	public Collection setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
		return this;
	}

	public Collection setUpdatedBy(long updatedBy) {
		this.updatedBy = updatedBy;
		return this;
	}
	
	public Collection setProperties(List<CollectionProperty> properties) {
		// Keeps the caller's list reference, so items added to that list later also appear in this
		// collection.
		this.properties = properties;
		return this;
	}

}

/*
 * Carries one collection's identity, owning business, status, audit stamps and property list as
 * plain get/set pairs with no checks, defaults or copying, so a caller reads back exactly what it
 * set. Implementing Serializable lets the whole object, properties included, be written out as one
 * value, which holds only while the list given to setProperties is itself serializable.
 */
package com.renvazo.list.model.domain;

import com.renvazo.list.model.ItemStatus;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Internal form of a collection, as it is cached in cache_listcollection.
 */
public class CollectionDomain implements Serializable {

	/**
	 * Kept at 1L so copies serialized earlier still read back after compatible changes; a
	 * different value makes any stored copy fail to deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String description;
	private long businessId;
	private ItemStatus status;
	/**
	 * The Date is stored and returned as the same mutable instance, so changing it through a
	 * getter changes this object too.
	 */
	private Date createdOn;
	private long createdBy;
	private Date updatedOn;
	private long updatedBy;
	/**
	 * Null until set; callers that iterate the properties must allow for that.
	 */
	private List<CollectionPropertyDomain> properties;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public long getBusinessId() {
		return businessId;
	}

	public ItemStatus getStatus() {
		return status;
	}

	public Date getCreatedOn() {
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

	public List<CollectionPropertyDomain> getProperties() {
		return properties;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setBusinessId(long businessId) {
		this.businessId = businessId;
	}

	public void setStatus(ItemStatus status) {
		this.status = status;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public void setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public void setUpdatedBy(long updatedBy) {
		this.updatedBy = updatedBy;
	}

	public void setProperties(List<CollectionPropertyDomain> properties) {
		this.properties = properties;
	}
}

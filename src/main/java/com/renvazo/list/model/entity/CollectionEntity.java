/*
 * Maps a collection record stored in the MongoDB "listCollection" collection. Each record carries
 * a numeric id, an owning business, a status, audit stamps and a string-to-string property map.
 * Plain getters and setters are the whole behaviour. The class-level annotations declare compound
 * indexes and set the Querydsl default variable name that QCollectionEntity reuses for its static
 * instance.
 */
package com.renvazo.list.model.entity;

import com.querydsl.core.annotations.Config;
import com.renvazo.list.model.ItemStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "listCollection")
@CompoundIndexes({
	// Spring Data maps a field named id to _id, so this index serves lookups that filter by
	// business and then by collection id.
	@CompoundIndex(def = "{'businessId':1, '_id':1}", name = "index_business_id"),
	@CompoundIndex(def = "{'businessId':1, 'name':1}", unique = false, name = "index_businessid_name"),
	@CompoundIndex(def = "{'collectionId':1, 'status':1}", name = "index_collectionid_status")
})
@Config(defaultVariableName = "listCollection")
public class CollectionEntity implements Serializable{

	private static final long serialVersionUID = -1939943228517673795L;

	// A primitive long, so an unset id reads as 0 rather than null.
	private long id;
	
	private String name;
	
	private String description;
	
	private long businessId;
		
	private ItemStatus status;

	private Date createdOn;

	private long createdBy;

	private Date updatedOn;

	private long updatedBy;
	
	private Map<String, String> listCollectionProperties;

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

	// Returns the stored map itself, so changes made through it alter this entity; it is null
	// until set.
	public Map<String, String> getListCollectionProperties() {
		return listCollectionProperties;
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

	public void setListCollectionProperties(Map<String, String> listCollectionProperties) {
		this.listCollectionProperties = listCollectionProperties;
	}
}

/*
 * Maps one stored list document: its owner ids, the collection it belongs to, type and itemType
 * strings, access level, a free-form string property map, audit stamps and the embedded items, all
 * as plain get/set pairs without checks. Spring Data MongoDB maps each field to a key of the same
 * name except the item list, and the @Config annotation sets the default QueryDSL variable to
 * list, the same name QListEntity uses for its shared instance.
 */
package com.renvazo.list.model.entity;

import com.querydsl.core.annotations.Config;
import com.renvazo.list.model.AccessType;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A user's list, stored in the "list" collection with its items embedded under "listItems".
 */
@Document(collection = "list")
@Config(defaultVariableName = "list")
public class ListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Marks the document's _id; a String id left null on save gets a generated ObjectId in its
	 * string form from Spring Data MongoDB.
	 */
	@Id
	private String id;
	private String name;
	/**
	 * Boxed, so an unset collection stays null rather than 0; QListEntity.collectionId has the
	 * same Long type.
	 */
	private Long collectionId;
	private String userId;
	private String type;
	private String accountId;
	/**
	 * Times are plain strings, so a sort on them follows text order, which matches time order only
	 * if every writer uses the same fixed format.
	 */
	private String createdTime;
	private String itemType;
	private String createdBy;
	private String updatedTime;
	private AccessType accessType;
	/**
	 * A free-form name-to-value map that QListEntity gives no path for, so it cannot be named in
	 * predicates built from that type.
	 */
	private Map<String, String> properties;
	private String updatedBy;
	/**
	 * The Java name differs from the stored key, so raw queries must name listItems; QListEntity
	 * has no path for this list either.
	 */
	@Field("listItems")
	private List<ListItemEntity> listItemEntities;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getType() {
		return type;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getItemType() {
		return itemType;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}

	public AccessType getAccessType() {
		return accessType;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public List<ListItemEntity> getListItemEntities() {
		return listItemEntities;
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

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setAccessType(AccessType accessType) {
		this.accessType = accessType;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public void setListItemEntities(List<ListItemEntity> listItemEntities) {
		this.listItemEntities = listItemEntities;
	}
}

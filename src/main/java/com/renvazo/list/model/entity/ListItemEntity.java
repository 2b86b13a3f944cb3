/*
 * Describes one list item: back-references to its list and collection, a key and display name, a
 * store id, audit time strings and a string property map, all as plain get/set pairs without
 * checks. Having no @Document, it is stored inside its list document rather than as a document of
 * its own; @Config sets the default variable name of a generated QueryDSL type.
 */
package com.renvazo.list.model.entity;

import com.querydsl.core.annotations.Config;
import java.io.Serializable;
import java.util.Map;
import org.springframework.data.annotation.Id;

/**
 * An item of a list, embedded in its ListEntity; the id is a sequence number as a string.
 */
@Config(defaultVariableName = "listItem")
public class ListItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	private String listId;
	/**
	 * Repeats the owning list's collection; nothing in this class keeps the two values equal.
	 */
	private Long collectionId;
	/**
	 * ListItemTest shows that a second item with the same key and storeId in one list is refused,
	 * while the same key in another store is accepted, so key and storeId together identify an
	 * item.
	 */
	private String key;
	private String name;
	private String createdTime;
	private String updatedTime;
	private String storeId;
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

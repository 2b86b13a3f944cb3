/*
 * Domain-side model of a list that mirrors the API List fields and adds a guest flag, user info
 * and an admin user id. Three derived keys join fields with underscores at call time. Nothing
 * caches them, so they follow any later setter call.
 */
package com.renvazo.list.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvazo.list.model.AccessType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ListDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	@JsonProperty("name")
	private String name;
	private Long collectionId;
	private String userId;
	private String type;
	private String accountId;
	@JsonProperty("createdTime")
	private String createdTime;
	private String itemType;
	private String createdBy;
	@JsonProperty("updatedTime")
	private String updatedTime;
	private AccessType accessType;
	@JsonProperty("properties")
	private Map<String, String> properties;
	private String updatedBy;
	/**
	 * Items are held as ListItemDomain objects, and the list is stored and returned by reference.
	 */
	private List<ListItemDomain> listItemDomains;
	/**
	 * Jackson derives the property name guest from the accessors isGuest and setGuest.
	 */
	private boolean isGuest;
	private String userInfo;
	private String adminUserId;

	/**
	 * Example: name Gifts, collection 5006, type WISHLIST and item type SKU give
	 * Gifts_5006_WISHLIST_SKU. A null part appears as the text null, as Java string concatenation
	 * does.
	 */
	public String getListKey() {
		return name + "_" + collectionId + "_" + type + "_" + itemType;
	}

	/**
	 * This narrower key uses only name and collection, e.g. Gifts_5006, so same-named lists of
	 * different types in one collection share it.
	 */
	public String getListNameKey() {
		return name + "_" + collectionId;
	}

	/**
	 * Built from collection and type only, e.g. 5006_WISHLIST; a null collectionId gives
	 * null_WISHLIST.
	 */
	public String getListTypeKey() {
		return collectionId + "_" + type;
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

	public List<ListItemDomain> getListItemDomains() {
		return listItemDomains;
	}

	public boolean isGuest() {
		return isGuest;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public String getAdminUserId() {
		return adminUserId;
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

	public void setListItemDomains(List<ListItemDomain> listItemDomains) {
		this.listItemDomains = listItemDomains;
	}

	public void setGuest(boolean isGuest) {
		this.isGuest = isGuest;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public void setAdminUserId(String adminUserId) {
		this.adminUserId = adminUserId;
	}

}

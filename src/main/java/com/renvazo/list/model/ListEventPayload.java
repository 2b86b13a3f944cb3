/*
 * Serializable record of the identifiers behind a list event. One constructor fills the user, list
 * and item ids for an item-level event. The other fills the user, list, list type and item type
 * for a list-level event. Fields that the chosen constructor skips stay null until a fluent setter
 * fills them.
 */
package com.renvazo.list.model;

import java.io.Serializable;

public class ListEventPayload implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String accountsId;
	private String listId;
	private String listType;
	private String listItemType;
	private String listItemId;

	/**
	 * Leaves listType, listItemType and accountsId null.
	 */
	public ListEventPayload(String userId, String listId, String listItemId) {
		this.userId = userId;
		this.listId = listId;
		this.listItemId = listItemId;
	}

	/**
	 * Leaves listItemId and accountsId null.
	 */
	public ListEventPayload(String userId, String listId, String listType, String listItemType) {
		this.userId = userId;
		this.listId = listId;
		this.listType = listType;
		this.listItemType = listItemType;
	}

	/**
	 * Each setter returns this so calls can chain, e.g. new ListEventPayload(u, l,
	 * i).setAccountsId(a).
	 */
	public ListEventPayload setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public ListEventPayload setAccountsId(String accountsId) {
		this.accountsId = accountsId;
		return this;
	}

	public ListEventPayload setListId(String listId) {
		this.listId = listId;
		return this;
	}

	public ListEventPayload setListType(String listType) {
		this.listType = listType;
		return this;
	}

	public ListEventPayload setListItemType(String listItemType) {
		this.listItemType = listItemType;
		return this;
	}

	public ListEventPayload setListItemId(String listItemId) {
		this.listItemId = listItemId;
		return this;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccountsId() {
		return accountsId;
	}

	public String getListId() {
		return listId;
	}

	public String getListType() {
		return listType;
	}

	public String getListItemType() {
		return listItemType;
	}

	public String getListItemId() {
		return listItemId;
	}
}

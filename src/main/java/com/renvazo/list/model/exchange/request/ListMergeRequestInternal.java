/*
 * Holds a user id, a second id named fakeUserId, a locale and a collection id for a list merge
 * request. All four fields are reference types, so any field left unset stays null.
 */
package com.renvazo.list.model.exchange.request;

import com.renvazo.core.validation.InputModel;

public class ListMergeRequestInternal extends InputModel {

	private static final long serialVersionUID = 1L;

	private String userId;

	private String fakeUserId;

	private String locale;

	private Long collectionId;

	public String getUserId() {
		return userId;
	}

	public String getFakeUserId() {
		return fakeUserId;
	}

	public String getLocale() {
		return locale;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFakeUserId(String fakeUserId) {
		this.fakeUserId = fakeUserId;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

}

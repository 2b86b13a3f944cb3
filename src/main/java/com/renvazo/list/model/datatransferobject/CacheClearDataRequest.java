/*
 * Request naming a cache to clear, scoped by collection, list, item, version and locale; every
 * field is set in the constructor and only read afterward.
 */
package com.renvazo.list.model.datatransferobject;

import com.renvazo.core.validation.InputModel;

public class CacheClearDataRequest extends InputModel {

	private static final long serialVersionUID = -791238368012739972L;
	private String cacheName;
	/**
	 * This is a primitive, so an absent collection id reads back as 0.
	 */
	private long collectionId;
	private String listId;
	private String listItemId;
	private String versionId;
	private String locale;
	
	public CacheClearDataRequest(String cacheName, Long collectionId, String listId, String listItemId, String versionId, String locale) {
		super();
		
		if(cacheName!=null) {
			this.cacheName = cacheName;
		}
		// The check stops a null Long from being unboxed, which would throw a
		// NullPointerException; in that case the field stays 0.
		if(collectionId!=null) {
			this.collectionId = collectionId;
		}
		if(listId!=null) {
			this.listId = listId;
		}
		if(listItemId!=null) {
			this.listItemId = listItemId;
		}
		this.versionId = versionId;
		this.locale = locale;
	}
	
	public String getCacheName() {
		return cacheName;
	}
	public long getCollectionId() {
		return collectionId;
	}
	public String getListId() {
		return listId;
	}
	public String getListItemId() {
		return listItemId;
	}
	public String getVersionId() {
		return versionId;
	}
	public String getLocale() {
		return locale;
	}
	
	
}

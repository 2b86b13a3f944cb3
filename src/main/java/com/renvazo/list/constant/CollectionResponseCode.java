/*
 * Pairs collection response constants with codes or message keys.
 */
package com.renvazo.list.constant;

/**
 * Constant class for collection service response messages.
 */
public enum CollectionResponseCode {
	ENTITY_COLLECTION("CO"),
	ENTITY_NAME("collections"),
    ERROR_COLLECTION_ALREADY_EXISTS("validation.collections.duplicate"),
	/**
	 * Built from ENTITY_COLLECTION, which must stay declared above it; this gives "LICO0000002".
	 */
	COLLECTION_NOT_EXISTS("LI"+ENTITY_COLLECTION.getCode()+"000"+"0002");
	
	private String code;
	
	CollectionResponseCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}

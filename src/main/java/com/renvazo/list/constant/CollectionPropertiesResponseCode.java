/*
 * Maps each collection property validation failure to the message key held as its code.
 */
package com.renvazo.list.constant;

/**
 * Constant Enum for collection properties service response message.
 */
public enum CollectionPropertiesResponseCode {
	COLLECTION_PROPERTY_VALUE_NULL("validation.collection.property.value.null"),
	COLLECTION_PROPERTIES_KEY_DUPLICATE("validation.collection.property.key.duplicate");
	
	private String code;
	
	CollectionPropertiesResponseCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}

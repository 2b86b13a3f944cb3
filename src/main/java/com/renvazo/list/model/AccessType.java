package com.renvazo.list.model;

/**
 * Who may see a list: only its owner (PRIVATE) or anyone in the collection (PUBLIC).
 */
public enum AccessType {
	PRIVATE, PUBLIC
}

/*
 * The two states an item can be in.
 */
package com.renvazo.list.model;

public enum ItemStatus {
	ACTIVE, INACTIVE
}

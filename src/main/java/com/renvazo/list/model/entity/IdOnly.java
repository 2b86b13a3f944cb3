/*
 * Exposes only a String identifier through getId, for types that need nothing more.
 */
package com.renvazo.list.model.entity;

public interface IdOnly {
	public String getId();
}

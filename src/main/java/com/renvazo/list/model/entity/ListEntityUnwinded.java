/*
 * Pairs a list's id and name with a single ListItemEntity and a Long count; only getters are
 * declared, and the boxed count may be null.
 */
package com.renvazo.list.model.entity;

import java.io.Serializable;

public class ListEntityUnwinded implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String id;
	
	private String name;
	
	private ListItemEntity listItems;
	
	private Long count;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ListItemEntity getListItems() {
		return listItems;
	}

	public Long getCount() {
		return count;
	}
}

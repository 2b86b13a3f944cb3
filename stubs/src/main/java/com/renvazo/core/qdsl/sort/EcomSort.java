/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.sort;

import java.io.Serializable;

/**
 * One sort order: a field and its direction.
 */
public class EcomSort implements Serializable {

	private static final long serialVersionUID = 1L;

	private String field;
	private SortDirection direction;

	public EcomSort() {
	}

	public EcomSort(String field, SortDirection direction) {
		this.field = field;
		this.direction = direction;
	}

	public String getField() {
		return field;
	}

	public SortDirection getDirection() {
		return direction;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setDirection(SortDirection direction) {
		this.direction = direction;
	}
}

/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.sort;

import com.renvazo.core.ECommerceException;

/**
 * Answered with 400: a sort on a field the entity does not have.
 */
public class EComSortNoSuchFieldException extends ECommerceException {

	private static final long serialVersionUID = 1L;

	public EComSortNoSuchFieldException(String field) {
		super("sort.field.unknown", null, null, 400, field);
	}
}

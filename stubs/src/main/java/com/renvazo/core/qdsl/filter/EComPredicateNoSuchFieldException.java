/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.filter;

import com.renvazo.core.ECommerceException;

/**
 * Answered with 400: a filter on a field the entity does not have.
 */
public class EComPredicateNoSuchFieldException extends ECommerceException {

	private static final long serialVersionUID = 1L;

	public EComPredicateNoSuchFieldException(String field) {
		super("filter.field.unknown", null, null, 400, field);
	}
}

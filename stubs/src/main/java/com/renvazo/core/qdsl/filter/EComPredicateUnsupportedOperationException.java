/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.filter;

import com.renvazo.core.ECommerceException;

/**
 * Answered with 400: a filter operation that does not exist.
 */
public class EComPredicateUnsupportedOperationException extends ECommerceException {

	private static final long serialVersionUID = 1L;

	public EComPredicateUnsupportedOperationException(String operation, String field, Object value) {
		super("filter.operation.unsupported", null, null, 400, field, operation, value);
	}
}

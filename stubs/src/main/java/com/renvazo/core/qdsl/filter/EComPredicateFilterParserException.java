/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.filter;

import com.renvazo.core.ECommerceException;

/**
 * Answered with 400: a filter expression that does not parse.
 */
public class EComPredicateFilterParserException extends ECommerceException {

	private static final long serialVersionUID = 1L;

	public EComPredicateFilterParserException(String expression, Throwable cause) {
		super("filter.parse", null, cause, 400, expression);
	}
}

/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.validation;

import com.renvazo.core.ECommerceException;

/**
 * A rejected request: answered with 400, or 500 for the unexpected-error code PREE9999.
 */
public class ValidateException extends ECommerceException {

	private static final long serialVersionUID = 1L;

	public ValidateException(String errorCode) {
		this(errorCode, null);
	}

	public ValidateException(String errorCode, String message) {
		super(errorCode, message, null, "PREE9999".equals(errorCode) ? 500 : 400);
	}
}

/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core;

/**
 * An error with a message code, an HTTP status (0 when the thrower sets none) and the arguments of
 * the code's message. A null message is resolved from the code when the error is answered.
 */
public class ECommerceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final int httpStatus;
	private final Object[] args;

	public ECommerceException(String errorCode, String message) {
		this(errorCode, message, null, 0);
	}

	public ECommerceException(String errorCode, String message, Throwable cause, int httpStatus, Object... args) {
		super(message, cause);
		this.errorCode = errorCode;
		this.httpStatus = httpStatus;
		this.args = args;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public int getHttpStatus() {
		return httpStatus;
	}

	public Object[] getArgs() {
		return args;
	}
}

/*
 * Shared code parts: a list service prefix, a common operation code, a not-found error number and
 * a suffix for reason keys.
 */
package com.renvazo.list.constant;

public class ResponseCode {
	protected ResponseCode() {
	}

	public static final String REASON_SUFFIX ="-REASON";
	public static final String SERVICE_LIST = "LI";
	
	public static final String OPERATION_COMMON = "000";
	public static final String ERROR_NOT_FOUND = "0002";
}

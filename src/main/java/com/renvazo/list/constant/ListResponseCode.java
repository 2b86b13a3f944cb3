/*
 * Error codes for list operations come in two forms: short field codes and full codes built from
 * service and entity parts plus a zero-padded number. Each full code reuses the number of its
 * short code, e.g. ERROR_LIST_EMPTY is "0009" and LIST_EMPTY is "LILI0000009".
 */
package com.renvazo.list.constant;

/**
 * This class holds the list of response codes of List services to be used for
 * respective list services operations.
 * 
 */

public class ListResponseCode {
	protected ListResponseCode() {
	}

	public static final String SERVICE_LIST = "LI";
	/**
	 * Service and entity parts are both "LI", so every full code here starts with "LILI".
	 */
	public static final String ENTITY_LIST = "LI";

	/**
	 * Short codes are strings, not numbers, so their leading zeros are kept and compared as
	 * characters.
	 */
	public static final String ERROR_FLD_KEY_BLANK = "0003";
	public static final String ERROR_FLD_NAME_BLANK = "0004";
	public static final String ERROR_FLD_COLLECTIONID_BLANK = "0005";
	public static final String ERROR_FLD_ITEMTYPE_INVALID = "0006";
	public static final String ERROR_FLD_USERID_BLANK = "0007";
	public static final String ERROR_FLD_TYPE_INVALID = "0008";
	public static final String ERROR_LIST_EMPTY = "0009";
	public static final String ERROR_LIST_PROPERTIES_EMPTY = "0010";
	public static final String ERROR_LIST_FAKEUSERID_BLANK = "0011";
	public static final String ERROR_EXISTS_LIST_NAME_USER = "00012";
	public static final String ERROR_UNSUPPORTED_SORT = "00014";
	public static final String ERROR_DUPLICATELISTTYPE = "0015";
	public static final String ERROR_INVALIDITEMTYPEBYTYPE = "0016";
	public static final String ERROR_PAGESIZE_EXCEEDED = "0017";

	/**
	 * A seven-digit suffix gives an eleven-character code, e.g. "LI" + "LI" + "0000002" =
	 * "LILI0000002".
	 */
	public static final String LIST_NOT_EXISTS = SERVICE_LIST + ENTITY_LIST + "0000002";
	public static final String LIST_EMPTY = SERVICE_LIST + ENTITY_LIST + "0000009";
	public static final String LIST_PROPERTIES_KEY_BLANK = SERVICE_LIST + ENTITY_LIST + "0000003";
	public static final String LIST_PROPERTIES_NAME_BLANK = SERVICE_LIST + ENTITY_LIST + "0000004";
	public static final String LIST_COLLECTIONID_BLANK = SERVICE_LIST + ENTITY_LIST + "0000005";
	public static final String LIST_ITEMTYPE_INVALID = SERVICE_LIST + ENTITY_LIST + "0000006";
	public static final String LIST_USERID_BLANK = SERVICE_LIST + ENTITY_LIST + "0000007";
	public static final String LIST_TYPE_INVALID = SERVICE_LIST + ENTITY_LIST + "0000008";
	public static final String LIST_PROPERTIES_BLANK = SERVICE_LIST + ENTITY_LIST + "0000010";
	public static final String LIST_FAKEUSERID_BLANK = SERVICE_LIST + ENTITY_LIST + "0000011";
	public static final String LIST_USERID_NAME = SERVICE_LIST + ENTITY_LIST + "00000012";
	public static final String LIST_UNSUPPORTED_SORT = SERVICE_LIST + ENTITY_LIST + "00000014";
	public static final String LIST_DUPLICATETYPE = SERVICE_LIST + ENTITY_LIST + "0000015";
	public static final String LIST_INVALIDITEMTYPEBYTYPE = SERVICE_LIST + ENTITY_LIST + "0000016";
	public static final String LIST_PAGESIZE_EXCEEDED = SERVICE_LIST + ENTITY_LIST + "0000017";

}

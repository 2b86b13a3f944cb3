package com.renvazo.list.constant;

/**
 * This class holds the list of response codes of Listitem services to be used
 * for respective list item service operations.
 * 
 */
public class ListItemResponseCode {
	protected ListItemResponseCode() {
	}

	public static final String SERVICE_LIST = "LI";
	public static final String ENTITY_LISTITEM = "IT";

	/**
	 * A short reason code, kept apart from the full prefixed codes below.
	 */
	public static final String ERROR_LISTITEM_EMPTY = "0002";

	/**
	 * Full code = service + entity + seven digits, e.g. "LI" + "IT" + "0000001" = "LIIT0000001".
	 */
	public static final String LISTITEM_ALREADY_EXISTS = SERVICE_LIST + ENTITY_LISTITEM + "0000001";
	public static final String LISTITEM_NOT_EXISTS = SERVICE_LIST + ENTITY_LISTITEM + "0000002";
	/**
	 * Same value as LISTITEM_NOT_EXISTS, so a caller receiving "LIIT0000002" cannot tell the two
	 * conditions apart.
	 */
	public static final String LISTITEM_EMPTY = SERVICE_LIST + ENTITY_LISTITEM + "0000002";
}

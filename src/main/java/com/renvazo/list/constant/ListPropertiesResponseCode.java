package com.renvazo.list.constant;

/**
 * This class holds the list of response codes of List properties to be used for
 * respective list services operations.
 * 
 */

public class ListPropertiesResponseCode {
	protected ListPropertiesResponseCode() {
	}

	public static final String SERVICE_LIST = "LI";
	public static final String ENTITY_PROPERTIES = "PR";

	/**
	 * Expands to "LIPR0000002".
	 */
	public static final String PROPERTIES_NOT_EXISTS = SERVICE_LIST + ENTITY_PROPERTIES + "0000002";
}

/*
 * Holds list collection property error codes made by joining a service part, an entity part and a
 * number.
 */
package com.renvazo.list.constant;

/**
 * Constant class for list collection properties response message.
 */
public class ListCollectionPropertiesResponseCode {
	public static final String SERVICE_LIST = "PR";
	public static final String ENTITY_LISTCOLLECTIONPROPERTIES = "CO";
	
	/**
	 * "PR" + "CO" + "0000010" gives "PRCO0000010".
	 */
	public static final String LISTCOLLECTIONPROPERTIES_NOT_EXISTS = SERVICE_LIST+ENTITY_LISTCOLLECTIONPROPERTIES+"0000010";
	public static final String LISTCOLLECTIONPROPERTIES_NAME_BLANK = SERVICE_LIST+ENTITY_LISTCOLLECTIONPROPERTIES+"0000007";
	
	/**
	 * The protected constructor blocks instantiation outside the package and subclasses.
	 */
	protected ListCollectionPropertiesResponseCode() {
		
	}
}

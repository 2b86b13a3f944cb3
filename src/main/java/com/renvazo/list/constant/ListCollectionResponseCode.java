/*
 * Builds list collection response codes by joining a service prefix, an entity part, an operation
 * part and a four-digit error number. getMessage then resolves any such code to a localized
 * message through a MessageSource.
 */
package com.renvazo.list.constant;

import java.util.Locale;

import org.springframework.context.MessageSource;

/**
 * Constant class for list collection service response messages.
 */
public class ListCollectionResponseCode {
	public static final String SERVICE_LIST = "PR";
	public static final String ENTITY_LISTCOLLECTION = "CO";
	public static final String ENTITY_COMMON = "EE"; 
	public static final String OPERATION_COMMON = "000";
	
	/**
	 * These four-digit numbers form the last part of a combined code.
	 */
	public static final String SUCCESS_CODE = "0000";
	public static final String ERROR_ALREADY_EXISTS = "0001";
	public static final String ERROR_NOT_FOUND = "0002";
	public static final String ERROR_VALIDATION = "0003";
	public static final String ERROR_FLD_BUSINESS_BLANK = "0004";
	public static final String ERROR_FLD_NAME_BLANK = "0005";
	public static final String ERROR_FLD_STATUS_INVALID = "0006";
	public static final String ERROR_FLD_KEY_BLANK = "0007";
	public static final String ERROR_DEFAULT_PROPERTY_INVALID = "0008";
	public static final String ERROR_PAGESIZE_INVALID = "0009";
	public static final String ERROR_PROPERTY_NOT_FOUND = "0010";
	public static final String ERROR_UPDATE = "0011";
	public static final String ERROR_EMPTY = "0012";
	public static final String ERROR_COLLECTIONNAME_MINMAX = "0013";
	public static final String ERROR_COLLECTIONDESCRIPTION_MINMAX = "0014";
	public static final String ERROR_UNKNOWN = "9999";
	
	/**
	 * For example, "PR" + "CO" + "000" + "0001" gives "PRCO0000001". Every combined code below
	 * except SERVICE_UNKNOWN_ERROR has this eleven-character shape and differs only in the last
	 * four digits.
	 */
	public static final String LISTCOLLECTION_ALREADY_EXISTS = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_ALREADY_EXISTS;
	public static final String LISTCOLLECTION_NOT_EXISTS = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_NOT_FOUND;
	public static final String LISTCOLLECTION_FIELDS_INVALID = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_VALIDATION;
	public static final String LISTCOLLECTION_BUSINESSID_BLANK = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_FLD_BUSINESS_BLANK;
	public static final String LISTCOLLECTION_NAME_BLANK = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_FLD_NAME_BLANK;
	public static final String LISTCOLLECTION_NAME_ERROR = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_COLLECTIONNAME_MINMAX;
	public static final String LISTCOLLECTION_DESCRIPTION_ERROR = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_COLLECTIONDESCRIPTION_MINMAX;
	public static final String LISTCOLLECTION_STATUS_INVALID = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_FLD_STATUS_INVALID;
	
	public static final String LISTCOLLECTION_PAGESIZE_INVALID = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_PAGESIZE_INVALID;
	
	public static final String LIST_CANNOT_BE_UPDATED = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_UPDATE;
	public static final String LISTCOLLECTION_EMPTY = SERVICE_LIST+ENTITY_LISTCOLLECTION+OPERATION_COMMON+ERROR_EMPTY;
	
	/**
	 * Leaves out the operation part and uses the common entity, giving "PREE9999", eight
	 * characters instead of eleven.
	 */
	public static final String SERVICE_UNKNOWN_ERROR = SERVICE_LIST+ENTITY_COMMON+ERROR_UNKNOWN;
	
	/**
	 * Uses responseCode as the message key and fills its placeholders from args; this
	 * MessageSource overload has no default and throws NoSuchMessageException for an unknown key.
	 * The locale string is taken as the language only, so "en" selects English messages while
	 * "en_US" is not split into language and country.
	 */
	public String getMessage(final MessageSource messageSource,final Object[] args,final String responseCode,final String locale) {
		return messageSource.getMessage(responseCode, args, new Locale(locale));
	}
	
}

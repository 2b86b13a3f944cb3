/*
 * Signals a missing collection by passing the collection-not-exists code, HTTP status 404 and the
 * requested id to the shared base exception.
 */
package com.renvazo.list.exceptions;

import com.renvazo.core.ECommerceException;
import com.renvazo.list.constant.CollectionResponseCode;

public class CollectionNotFoundException extends ECommerceException {

	private static final long serialVersionUID = 1L;

	public CollectionNotFoundException(String id) {
		super(CollectionResponseCode.COLLECTION_NOT_EXISTS.getCode(), null, null, 404, id);
	}
}

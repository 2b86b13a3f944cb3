/*
 * Bundles one CollectionProperty with the collection id, business id and locale it applies to, as
 * input for a property operation. The two ids are primitive longs, so missing values appear as 0
 * rather than null.
 */
package com.renvazo.list.model.exchange.request;

import com.renvazo.core.validation.InputModel;
import com.renvazo.list.model.exchange.response.CollectionProperty;

public class CollectionPropertyRequestInternal extends InputModel{

	private static final long serialVersionUID = -6713997565545956668L;

	private long collectionId;

	private String locale;

	private long businessId;

	/**
	 * Despite its name, this field holds a response-package CollectionProperty, the same type that
	 * CollectionRequest lists under properties.
	 */
	private CollectionProperty collectionAttributeRequest;

	public long getCollectionId() {
		return collectionId;
	}

	public String getLocale() {
		return locale;
	}

	public long getBusinessId() {
		return businessId;
	}

	public CollectionProperty getCollectionAttributeRequest() {
		return collectionAttributeRequest;
	}

	public void setCollectionId(long collectionId) {
		this.collectionId = collectionId;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setBusinessId(long businessId) {
		this.businessId = businessId;
	}

	public void setCollectionAttributeRequest(CollectionProperty collectionAttributeRequest) {
		this.collectionAttributeRequest = collectionAttributeRequest;
	}
}

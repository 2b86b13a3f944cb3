/*
 * Carries a business id and a locale for collection attribute requests; the Swagger annotation
 * values are placeholder keys resolved from configuration.
 */
package com.renvazo.list.model.exchange.request;

import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModelProperty;

public class CollectionAttributeRequestInternal extends InputModel {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so it reads as 0 when never set.
	 */
	@ApiModelProperty(value = "${CollectionAttributeRequestInternal.businessId.ApiModelProperty.value}", required = false, readOnly = false)
	private long businessId;
	
	@ApiModelProperty("${CollectionAttributeRequestInternal.locale.ApiModelProperty.value}")
	private String locale;

	public void setBusinessId(long businessId) {
		this.businessId = businessId;
	}
	
	public void setLocale(String locale) {
		this.locale = locale;
	}
	
	public String getLocale() {
		return locale;
	}
}

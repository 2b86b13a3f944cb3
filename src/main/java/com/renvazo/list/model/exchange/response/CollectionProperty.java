/*
 * Carries one property as a name and value for JSON requests and answers, as plain get/set pairs;
 * the Swagger annotations only describe name as required and value as optional in the API
 * description, and nothing in this class enforces either.
 */
package com.renvazo.list.model.exchange.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;

/**
 * One collection property, a name and its value, as it is sent and answered.
 */
@ApiModel(description = "This model contains the collection property details.")
public class CollectionProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "The name of the collection property.", required = true, readOnly = false)
	private String name;

	@ApiModelProperty(value = "The value of the collection property.", required = false, readOnly = false)
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

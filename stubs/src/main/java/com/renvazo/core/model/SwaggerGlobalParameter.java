/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.model;

/**
 * A parameter of every documented operation: its name, text, data type, where it is sent (header,
 * query, ...) and whether it is required.
 */
public class SwaggerGlobalParameter {

	private String parameterName;
	private String description;
	private String dataType;
	private String parameterType;
	private boolean required;

	public String getParameterName() {
		return parameterName;
	}

	public String getDescription() {
		return description;
	}

	public String getDataType() {
		return dataType;
	}

	public String getParameterType() {
		return parameterType;
	}

	public boolean isRequired() {
		return required;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}

package com.renvazo.list.model.exchange.response;

import com.renvazo.core.validation.OutputModel;
import com.renvazo.list.model.CollectionAttributeType;
import com.renvazo.list.model.domain.CollectionAttributeDomain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * This model contains the collection attribute details. The collection properties will be based on these attributes.
 */
@ApiModel(value="CollectionAttribute",description = "This model contains the collection attribute details. The collection properties will be based on these attributes.")
public class CollectionAttribute extends OutputModel{

	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The collection property attribute's default value.
	 */
	@ApiModelProperty(value = "${CollectionAttribute.defaultValue.ApiModelProperty.value}", required = false, readOnly = true)
	private String defaultValue;
	
	/**
	 * The collection property attribute's description.
	 */
	@ApiModelProperty(value = "${CollectionAttribute.description.ApiModelProperty.value}", required = false, readOnly = true)
	private String description;
	
	/**
	 * The collection property attribute's name.
	 */
	@ApiModelProperty(value = "${CollectionAttribute.name.ApiModelProperty.value}", required = false, readOnly = true)
	private String name;
	
	/**
	 * The flag to determine the collection property attribute is nullable.
	 */
	@ApiModelProperty(value = "${CollectionAttribute.nullable.ApiModelProperty.value}", required = false, readOnly = true)
	private boolean nullable;
	
	/**
	 * The collection property attribute's type.
	 */
	@ApiModelProperty(value = "${CollectionAttribute.type.ApiModelProperty.value}", required = false, readOnly = true)
	protected CollectionAttributeType type;
	
	/**
	 * The predefined values for this collection property.
	 */
	@ApiModelProperty(value = "${CollectionAttribute.possibleValues.ApiModelProperty.value}", required = false, readOnly = true)
	private List<String> possibleValues;
	
	/**
	 * Fill this collection property attribute from the domain object.
	 */
	public CollectionAttribute fromDomainObject(CollectionAttributeDomain collectionPropertyAttribute) {
		// Copies the name, description, default value, nullable flag and type from the domain
		// object and returns this. possibleValues is not touched, so it stays null on a new
		// instance unless set separately. A null argument throws NullPointerException.
		return this
				.setName(collectionPropertyAttribute.getName())
				.setDescription(collectionPropertyAttribute.getDescription())
				.setDefaultValue(collectionPropertyAttribute.getDefaultValue())
				.setNullable(collectionPropertyAttribute.isNullable())
				.setType(collectionPropertyAttribute.getType());
	}
	
	/*
	 * The getter methods.
	 */

	public String getDefaultValue() {
		return defaultValue;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	/**
	 * Primitive boolean, so an attribute never filled reads as not nullable.
	 */
	public boolean isNullable() {
		return nullable;
	}

	/**
	 * type is protected, unlike the other fields, so subclasses can read and set it without these
	 * accessors.
	 */
	public CollectionAttributeType getType() {
		return type;
	}
	
	/**
	 * Returns the stored list itself, or null when it was never set.
	 */
	public List<String> getPossibleValues() {
		return possibleValues;
	}
	
	/*
	 * The setter methods.
	 */

	public CollectionAttribute setDefaultValue(String defaultValue) {
		// Setters return this, which is what lets fromDomainObject chain them.
		this.defaultValue = defaultValue;
		return this;
	}

	public CollectionAttribute setDescription(String description) {
		this.description = description;
		return this;
	}

	public CollectionAttribute setName(String name) {
		this.name = name;
		return this;
	}

	public CollectionAttribute setNullable(boolean nullable) {
		this.nullable = nullable;
		return this;
	}

	public CollectionAttribute setType(CollectionAttributeType type) {
		this.type = type;
		return this;
	}

	public CollectionAttribute setPossibleValues(List<String> possibleValues) {
		this.possibleValues = possibleValues;
		return this;
	}
	
}

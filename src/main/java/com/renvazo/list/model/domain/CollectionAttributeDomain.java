/*
 * Describes one attribute of a collection: its name, description, default value, nullability,
 * value type and an optional list of allowed values. fromEntity fills it from a
 * CollectionPropertyAttribute by chaining the fluent setters, each of which returns this.
 */
package com.renvazo.list.model.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.list.model.CollectionAttributeType;
import com.renvazo.list.model.entity.CollectionPropertyAttribute;

import java.io.Serializable;
import java.util.List;

public class CollectionAttributeDomain implements Serializable
{

	private static final long serialVersionUID = 1L;
	private String id;
	private long businessId;
	private String defaultValue;
	private String description;
	private String name;
	private boolean nullable;
	/**
	 * This field is protected, unlike the others, so subclasses can reach the type directly.
	 */
	protected CollectionAttributeType type;
	/**
	 * The field-level NON_DEFAULT rule omits possibleValues from JSON when it is null or empty.
	 */
	@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
	private List<String> possibleValues;

	/**
	 * Copies onto this instance and returns it, rather than building a new one. The entity's value
	 * becomes defaultValue, while id, businessId and possibleValues keep whatever they already
	 * held. Example: an entity named color with value red yields name color and defaultValue red.
	 */
	public CollectionAttributeDomain fromEntity(CollectionPropertyAttribute collectionPropertyAttribute)
	{
		return setName(collectionPropertyAttribute.getName()).setDescription(collectionPropertyAttribute.getDescription())
				.setDefaultValue(collectionPropertyAttribute.getValue()).setNullable(collectionPropertyAttribute.isNullable())
				.setType(collectionPropertyAttribute.getType());
	}

	public String getId()
	{
		return id;
	}

	public CollectionAttributeDomain setId(String id)
	{
		this.id = id;
		return this;
	}

	public CollectionAttributeDomain setType(CollectionAttributeType type)
	{
		this.type = type;
		return this;
	}

	public CollectionAttributeDomain setPossibleValues(List<String> possibleValues)
	{
		this.possibleValues = possibleValues;
		return this;
	}

	public long getBusinessId()
	{
		return businessId;
	}

	public CollectionAttributeDomain setBusinessId(long businessId)
	{
		this.businessId = businessId;
		return this;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public CollectionAttributeDomain setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
		return this;
	}

	public String getDescription()
	{
		return description;
	}

	public CollectionAttributeDomain setDescription(String description)
	{
		this.description = description;
		return this;
	}

	public String getName()
	{
		return name;
	}

	public CollectionAttributeDomain setName(String name)
	{
		this.name = name;
		return this;
	}

	public boolean isNullable()
	{
		return nullable;
	}

	public CollectionAttributeDomain setNullable(boolean nullable)
	{
		this.nullable = nullable;
		return this;
	}

	public CollectionAttributeType getType()
	{
		return type;
	}

	public List<String> getPossibleValues()
	{
		return possibleValues;
	}
}

/*
 * Read-only view of a property definition stored in the "collection_property_attribute"
 * collection: a name, value, description, type, a rule string and whether the value may be null.
 * Only getters are declared.
 */
package com.renvazo.list.model.entity;

import com.renvazo.list.model.CollectionAttributeType;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "collection_property_attribute")
public class CollectionPropertyAttribute implements Serializable{

	private static final long serialVersionUID = 1L;

	@Id
	private String id;

	private String value;

	private String description;

	private String name;

	private boolean nullable;

	private String rule;

	/**
	 * Protected, unlike the other fields, so subclasses and classes in this package can read and
	 * set it directly.
	 */
	protected CollectionAttributeType type;

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public boolean isNullable() {
		return nullable;
	}

	public String getRule() {
		return rule;
	}

	public CollectionAttributeType getType() {
		return type;
	}
}

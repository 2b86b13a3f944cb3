package com.renvazo.list.model.domain;

import java.io.Serializable;

/**
 * Internal form of one collection property, a name and its value.
 */
public class CollectionPropertyDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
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

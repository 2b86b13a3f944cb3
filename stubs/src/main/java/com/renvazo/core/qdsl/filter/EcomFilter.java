/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.filter;

import java.io.Serializable;

/**
 * One filter condition: a field, an operation and a value (none for ISNULL and IS_NOTNULL).
 */
public class EcomFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String field;
	private EComFilterOperation operation;
	private Object value;

	public EcomFilter() {
	}

	public EcomFilter(String field, EComFilterOperation operation, Object value) {
		this.field = field;
		this.operation = operation;
		this.value = value;
	}

	public String getField() {
		return field;
	}

	public EComFilterOperation getOperation() {
		return operation;
	}

	public Object getValue() {
		return value;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setOperation(EComFilterOperation operation) {
		this.operation = operation;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}

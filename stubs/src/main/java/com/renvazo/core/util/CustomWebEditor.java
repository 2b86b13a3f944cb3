/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.beans.PropertyEditorSupport;
import java.io.IOException;

/**
 * Binds a request parameter that holds JSON to an object of the target type; a blank parameter
 * binds null, and JSON that does not fit is a bad request.
 */
public class CustomWebEditor extends PropertyEditorSupport {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final Class<?> targetType;

	public CustomWebEditor(Class<?> targetType) {
		this.targetType = targetType;
	}

	@Override
	public void setAsText(String text) {
		if (text == null || text.trim().isEmpty()) {
			setValue(null);
			return;
		}
		try {
			setValue(MAPPER.readValue(text, targetType));
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid " + targetType.getSimpleName() + ": " + text, e);
		}
	}
}

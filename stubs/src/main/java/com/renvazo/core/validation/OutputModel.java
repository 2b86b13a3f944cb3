/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.validation;

import java.io.Serializable;

/**
 * The base of every answer a service gives.
 */
public abstract class OutputModel implements Serializable {

	private static final long serialVersionUID = 1L;
}

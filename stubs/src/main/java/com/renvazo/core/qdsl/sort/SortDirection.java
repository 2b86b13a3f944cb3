/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.sort;

/**
 * The direction of a sort.
 */
public enum SortDirection {
	ASC, DESC
}

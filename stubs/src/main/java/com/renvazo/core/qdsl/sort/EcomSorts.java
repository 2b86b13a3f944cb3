/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.sort;

import java.io.Serializable;

/**
 * The sort of a request, bound from ?sort={"sort":[{"field":"name","direction":"ASC"}]}.
 */
public class EcomSorts implements Serializable {

	private static final long serialVersionUID = 1L;

	private EcomSort[] sort;

	public EcomSort[] getSort() {
		return sort;
	}

	public void setSort(EcomSort[] sort) {
		this.sort = sort;
	}
}

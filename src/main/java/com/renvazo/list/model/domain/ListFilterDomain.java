/*
 * Holds the first and last list ids, a page number and the filter string, and compares a new
 * filter against the stored one.
 */
package com.renvazo.list.model.domain;

import java.io.Serializable;

public class ListFilterDomain implements Serializable {

	private static final long serialVersionUID = 1L;
	private String firstListId;
	private String lastListId;
	private int currentPage;
	private String filter;

	/**
	 * Returns true when both filters are null or when their trimmed texts match, e.g. " sku "
	 * equals "sku". It returns false when only one is null, even if the other is blank.
	 */
	public boolean isFiltersEqual(String requestFilter) {
		boolean isFilterEqual = Boolean.FALSE;
		boolean isNull = requestFilter == null && filter == null;
		if (isNull || ((requestFilter != null) && (filter != null) && requestFilter.trim().equals(filter.trim()))) {
			isFilterEqual = Boolean.TRUE;
		}
		return isFilterEqual;
	}

	public String getFirstListId() {
		return firstListId;
	}

	public String getLastListId() {
		return lastListId;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public String getFilter() {
		return filter;
	}

	public void setFirstListId(String firstListId) {
		this.firstListId = firstListId;
	}

	public void setLastListId(String lastListId) {
		this.lastListId = lastListId;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
}

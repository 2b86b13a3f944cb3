/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * The filters JSON of a request: {"filters":[{"field":..,"operation":..,"value":..}]}, joined by AND.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EcomFilters implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<EcomFilter> filters;

	public List<EcomFilter> getFilters() {
		return filters;
	}

	public void setFilters(List<EcomFilter> filters) {
		this.filters = filters;
	}
}

/*
 * Carries a collection request into the service layer together with the caller's auth token,
 * business id, locale, optional id, filter string, sort and page settings. setFilters normalises
 * the filter string: it parses JSON into EcomFilters and turns the result back into a string
 * through EcomPredicatesBuilder. The all-arguments constructor stores whatever filter string it
 * gets as is.
 */
package com.renvazo.list.model.exchange.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.qdsl.filter.EcomFilters;
import com.renvazo.core.qdsl.filter.EcomPredicatesBuilder;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.validation.InputModel;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollectionRequestInternal extends InputModel {
	
	private static final long serialVersionUID = -4574926307780795131L;

	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionRequestInternal.class);
	
	private String authToken;
	
	private long businessId;
	
	private String locale;
	
	/**
	 * Boxed, so a missing id stays null, unlike businessId, which defaults to 0.
	 */
	private Long id;
	
	private String filters;
	
	private EcomSorts sort;
	
	private int page;

	private int size;
	
	private CollectionRequest collectionRequest;
	
	/**
	 * Jackson ignores this property, so filters never bind directly from request JSON.
	 */
	@JsonIgnore
	public void setFilters(String filters) {
        try {
			// A null argument skips parsing and leaves the current value in place, so it cannot
			// clear a previously set filter.
			if (filters != null) {
				EcomFilters ecomFilters = new ObjectMapper().readValue(filters, EcomFilters.class);
                this.filters = EcomPredicatesBuilder.ecomFiltersToString(ecomFilters);
			}
        } catch (IOException e) {
        	LOGGER.error("Filter parsing exception - {}", e);
            this.filters = filters;	       
        }
    }
	
	public CollectionRequestInternal() {
	}
	
	public CollectionRequestInternal(String authToken, long businessId, String locale, Long id, String filters,
			EcomSorts sort, int page, int size, CollectionRequest collectionRequest) {
		this.authToken = authToken;
		this.businessId = businessId;
		this.locale = locale;
		this.id = id;
		// Assigned without the parsing that setFilters does.
		this.filters = filters;
		this.sort = sort;
		this.page = page;
		this.size = size;
		this.collectionRequest = collectionRequest;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(long businessId) {
		this.businessId = businessId;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFilters() {
		return filters;
	}

	public EcomSorts getSort() {
		return sort;
	}

	public void setSort(EcomSorts sort) {
		this.sort = sort;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public CollectionRequest getCollectionRequest() {
		return collectionRequest;
	}

	public void setCollectionRequest(CollectionRequest collectionRequest) {
		this.collectionRequest = collectionRequest;
	}
}

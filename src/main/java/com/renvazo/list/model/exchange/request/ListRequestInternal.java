/*
 * Carries a list query or change into the service layer: an optional list id, collection id and
 * locale, paging, a page sequence string, sort, a filter string and a single List payload.
 * setFilters normalises filters by parsing JSON into EcomFilters and storing the string that
 * EcomPredicatesBuilder produces. Unlike the other request classes here, this one logs a bad
 * filter at warn level.
 */
package com.renvazo.list.model.exchange.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.qdsl.filter.EcomFilters;
import com.renvazo.core.qdsl.filter.EcomPredicatesBuilder;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.validation.InputModel;
import com.renvazo.list.model.datatransferobject.List;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListRequestInternal extends InputModel {
	private static final long serialVersionUID = 1L;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ListRequestInternal.class);
	
	@ApiModelProperty(value = "${ListRequestInternal.id.ApiModelProperty.value}", required = false, example = "5e00a7a4a008b5000d9f2f", readOnly = true)
	private String id;
	
	@ApiModelProperty(value = "${ListRequestInternal.page.ApiModelProperty.value}", required = false, example = "1", readOnly = true)
	private int page;
	
	@ApiModelProperty(value = "${ListRequestInternal.size.ApiModelProperty.value}", required = false, example = "LArGE,SMALL", readOnly = true)
	private int size;
	
	private String locale;
	
	private Long collectionId;
	
	@ApiModelProperty(value = "${ListRequestInternal.listRequest.ApiModelProperty.value}", required = false, readOnly = true)
	private List listRequest;
	
	private String filters;
	
	private EcomSorts sort;
	
	/**
	 * A plain string passed through unchanged; nothing here relates it to page or size.
	 */
	@ApiModelProperty(value = "${ListSwagger.common.sequence.ApiParam.value}", required = false, example = "string", readOnly = true)
	private String pageSequence;
	
	/**
	 * Jackson ignores this property, so filters are set only by calling this method.
	 */
	@JsonIgnore
	public void setFilters(String filters) {
        try {
			// A null argument leaves the existing value, so filters cannot be cleared to null
			// through here.
			if (filters != null) {
				EcomFilters ecomFilters = new ObjectMapper().readValue(filters, EcomFilters.class);
                this.filters = EcomPredicatesBuilder.ecomFiltersToString(ecomFilters);
			}
        } catch (IOException e) {
        	// The exception goes in as the last argument, so SLF4J logs its stack trace; the raw
        	// string is then kept, so "{" stays "{".
        	LOGGER.warn("Invalid json format", e);
            this.filters = filters;	       
        }
    }
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public List getListRequest() {
		return listRequest;
	}

	public void setListRequest(List listRequest) {
		this.listRequest = listRequest;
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

	public String getPageSequence() {
		return pageSequence;
	}

	public void setPageSequence(String pageSequence) {
		this.pageSequence = pageSequence;
	}
}

/*
 * Carries a list item query or change into the service layer: an optional item id, list id and
 * collection id, a locale, paging, sort, a filter string and an array of ListItem payloads.
 * setFilters normalises filters by reading JSON into EcomFilters and storing the string that
 * EcomPredicatesBuilder produces from it. There is no explicit constructor, so every field starts
 * at its default until set.
 */
package com.renvazo.list.model.exchange.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.qdsl.filter.EcomFilters;
import com.renvazo.core.qdsl.filter.EcomPredicatesBuilder;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.validation.InputModel;
import com.renvazo.list.model.datatransferobject.ListItem;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListItemRequestInternal extends InputModel {
	private static final long serialVersionUID = 1L;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ListItemRequestInternal.class);

	@ApiModelProperty(value = "${ListItemRequestInternal.id.ApiModelProperty.value}", required = false, example = "5e00a7a4a008b5000d9f2f5b", readOnly = true)
	private String id;
	
	@ApiModelProperty(value = "${ListItemRequestInternal.page.ApiModelProperty.value}", required = false, example = "1", readOnly = true)
	private int page;
	
	@ApiModelProperty(value = "${ListItemRequestInternal.size.ApiModelProperty.value}", required = false, example = "LArGE,SMALL", readOnly = true)
	private int size;
	
	private String locale;
	
	private String listId;
	
	/**
	 * Boxed Long, so an absent collection id is null and callers must check it before unboxing.
	 */
	private Long collectionId;
	
	private String filters;
	
	private EcomSorts sort;
	
	@ApiModelProperty(value = "${ListItemRequestInternal.listItemRequest.ApiModelProperty.value}", required = false, readOnly = true)
	private ListItem[] listItemRequest;
	
	/**
	 * Jackson ignores this property, so the value arrives only through this setter.
	 */
	@JsonIgnore
	public void setFilters(String filters) {
        try {
			// Null input leaves the field as it was, which is null on a fresh object.
			if (filters != null) {
				EcomFilters ecomFilters = new ObjectMapper().readValue(filters, EcomFilters.class);
                this.filters = EcomPredicatesBuilder.ecomFiltersToString(ecomFilters);
			}
        } catch (IOException e) {
        	LOGGER.error("Filter parsing exception - {}", e);
            this.filters = filters;	       
        }
    }
	
	
	public String getId() {
		return id;
	}

	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}

	public String getLocale() {
		return locale;
	}

	public String getListId() {
		return listId;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public EcomSorts getSort() {
		return sort;
	}

	public ListItem[] getListItemRequest() {
		return listItemRequest;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public void setSort(EcomSorts sort) {
		this.sort = sort;
	}

	public void setListItemRequest(ListItem[] listItemRequest) {
		this.listItemRequest = listItemRequest;
	}

	public String getFilters() {
		return filters;
	}	
}

package com.renvazo.list.model.exchange.response;

import com.renvazo.core.validation.OutputModel;

import io.swagger.annotations.ApiModel;

import java.util.List;

/**
 * This model contains the collections details.
 * 
 */
@ApiModel(description = "This model contains the collections details.")
public class CollectionsResponse extends OutputModel {

	private static final long serialVersionUID = -3135129256274257103L;
	
	/**
	 * The collections list.
	 */
	private List<Collection> collections;
	
	/**
	 * The pagination information of the response.
	 */
	private PageableInfo pageableInfo;

	/*
	 * The getter methods.
	 */
	
	public List<Collection> getCollections() {
		// Returns the stored list itself, or null when none was set, so callers must check before
		// iterating.
		return collections;
	}

	public PageableInfo getPageableInfo() {
		return pageableInfo;
	}

	/*
	 * The setter methods.
	 */
	
	public void setCollections(List<Collection> collections) {
		// Void setters, so these cannot be chained the way Collection's are.
		this.collections = collections;
	}

	public void setPageableInfo(PageableInfo pageableInfo) {
		this.pageableInfo = pageableInfo;
	}
	
}

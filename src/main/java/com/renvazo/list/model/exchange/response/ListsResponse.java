package com.renvazo.list.model.exchange.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.core.validation.OutputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * This model contains all the processed response of the Lists.
 * 
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@ApiModel(description = "This model contains all the processed response of the lists.")
public class ListsResponse extends OutputModel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The processed lists.
	 */
	@ApiModelProperty(value = "${ListsAPIResponse.lists.ApiModelProperty.value}", required = false, readOnly = true)
	private List<com.renvazo.list.model.datatransferobject.List> lists;
	
	/**
	 * The pagination information of the response.
	 */
	private PageableInfo pageableInfo;

	/**
	 * Get the all the list details.
	 * 
	 * @return All the list details.
	 */
	public List<com.renvazo.list.model.datatransferobject.List> getLists() {
		// Class-level NON_DEFAULT leaves out fields at their default values, so a null lists or
		// pageableInfo is absent from the output.
		return lists;
	}

	/**
	 * Get the pagination information of the response.
	 * 
	 * @return The pagination information of the response.
	 */
	public PageableInfo getPageableInfo() {
		// Null until setPageableInfo is called.
		return pageableInfo;
	}

	/**
	 * Set the all the list details.
	 * 
	 * @param lists
	 *            All the list details.
	 */
	public void setLists(List<com.renvazo.list.model.datatransferobject.List> lists) {
		// The element type is written in full because java.util.List is imported for the
		// container.
		this.lists = lists;
	}

	/**
	 * Set the pagination information of the response.
	 * @param pageableInfo
	 *            The pagination information of the response.
	 */
	public void setPageableInfo(PageableInfo pageableInfo) {
		this.pageableInfo = pageableInfo;
	}
}

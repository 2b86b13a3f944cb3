package com.renvazo.list.model.exchange.response;

import com.renvazo.core.validation.OutputModel;
import com.renvazo.list.model.datatransferobject.ListItem;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * This model contains all the processed response of the ListItems.
 * 
 */
@ApiModel(description = "This model contains all the processed response of the list items.")
public class ListItemsResponse extends OutputModel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The processed list items.
	 */
	@ApiModelProperty(value = "${ListItemsAPIResponse.listItems.ApiModelProperty.value}", required = false, readOnly = true)
	private List<ListItem> listItems;
	
	/**
	 * The pagination information of the response.
	 */
	private PageableInfo pageableInfo;

	/**
	 * Get the processed list items of all the request.
	 * 
	 * @return The processed list items of all the request.
	 */
	public List<ListItem> getListItems() {
		// Unlike ListItemResponse, this class sets no inclusion rule, so an empty list serializes
		// as an empty array and null follows the mapper's default.
		return listItems;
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
	 * Set the processed list items of all the request.
	 * 
	 * @param listItems
	 *            The processed list items of all the request.
	 */
	public void setListItems(List<ListItem> listItems) {
		// Keeps the caller's list rather than a copy, so later changes by the caller appear in the
		// response.
		this.listItems = listItems;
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

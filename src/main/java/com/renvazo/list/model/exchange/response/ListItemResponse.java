package com.renvazo.list.model.exchange.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.core.validation.OutputModel;
import com.renvazo.list.model.datatransferobject.ListItem;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * This model contains all the processed response of the ListItem.
 * 
 */
@ApiModel(description = "This model contains all the processed response of the list item.")
public class ListItemResponse extends OutputModel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The list items which are added in a list.
	 */
	@ApiModelProperty(value = "Contains the list of list items.", required = false, readOnly = true)
	@JsonInclude(value = JsonInclude.Include.NON_EMPTY, content = JsonInclude.Include.NON_NULL)
	private List<ListItem> listItems;

	/**
	 * Contains the list items which are added in a list.
	 */
	public List<ListItem> getListItems() {
		// NON_EMPTY drops this field from the output when the list is null or empty, so clients
		// get no listItems key instead of an empty array.
		return listItems;
	}

	/**
	 * Contains the list items which are added in a list.
	 */
	public void setListItems(List<ListItem> listItems) {
		// Stores the caller's list itself. An empty list set here still serializes as absent.
		this.listItems = listItems;
	}

}

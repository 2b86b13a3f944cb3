package com.renvazo.list.model.exchange.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.core.validation.OutputModel;
import com.renvazo.list.model.datatransferobject.List;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * This model contains all the processed response of the List.
 * 
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@ApiModel(description = "This model contains all the processed response of the list.")
public class ListResponse extends OutputModel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The list details.
	 */
	@ApiModelProperty(value = "${ListAPIResponse.list.ApiModelProperty.value}", required = false, readOnly = true)
	@JsonInclude(value = JsonInclude.Include.NON_EMPTY, content = JsonInclude.Include.NON_NULL)
	private List list;

	/**
	 * Get the list details.
	 * 
	 * @return The list details.
	 */
	public List getList() {
		// List here is the datatransferobject type, not java.util.List. The field-level NON_EMPTY
		// rule overrides the class-level NON_DEFAULT for this field, so a null list is left out.
		return list;
	}

	/**
	 * Set the list details.
	 * @param list
	 *            The list details.
	 */
	public void setList(List list) {
		// Stores the caller's object itself, not a copy.
		this.list = list;
	}
}

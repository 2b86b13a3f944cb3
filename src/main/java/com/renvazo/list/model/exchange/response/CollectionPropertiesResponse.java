/*
 * Carries a page of collection properties, the paging details for that page, and the names of
 * properties skipped during an update of collection properties. Unlike Collection, its setters
 * return void, so values are set one statement at a time. Each getter returns the stored
 * reference, which is null when never set.
 */
package com.renvazo.list.model.exchange.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.core.validation.OutputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Set;

/**
 * This model contains the collection property details.
 * 
 */
@ApiModel(value = "CollectionPropertiesAPIResponse", description = "This model contains the collection property details.")
public class CollectionPropertiesResponse extends OutputModel {

	/**
	 * A fixed value for Java serialization; keep it unchanged unless the serialized form is meant
	 * to stop matching earlier ones.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Collection properties.
	 */
	@ApiModelProperty(value = "Contains the list of collection properties.", required = false, readOnly = true)
	private List<CollectionProperty> properties;
	
	/**
	 * Ignored properties list. This property is used while updating the collection properties.
	 */
	@ApiModelProperty(value = "Contains the properties which are ignored while updating the collection properties.", 
			readOnly = true)
	@JsonInclude(content = JsonInclude.Include.NON_NULL)
	private Set<String> ignoredPropertiesList;

	/**
	 * The pagination information of the response.
	 */
	@ApiModelProperty(value = "Page data of the response", required = false, readOnly = true)
	private PageableInfo pageableInfo;

	/*
	 * The getter methods.
	 */
	
	public List<CollectionProperty> getProperties() {
		return properties;
	}

	public PageableInfo getPageableInfo() {
		return pageableInfo;
	}

	/*
	 * The setter methods.
	 */
	
	public void setProperties(List<CollectionProperty> properties) {
		this.properties = properties;
	}

	public void setPageableInfo(PageableInfo pageableInfo) {
		this.pageableInfo = pageableInfo;
	}

	public Set<String> getIgnoredPropertiesList() {
		return ignoredPropertiesList;
	}

	/**
	 * Stores the set as given; when it is written as JSON, Jackson drops any null names inside it
	 * because of the content NON_NULL setting on the field.
	 */
	public void setIgnoredPropertiesList(Set<String> ignoredPropertiesList) {
		this.ignoredPropertiesList = ignoredPropertiesList;
	}

}

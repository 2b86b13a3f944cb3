/*
 * Client-facing body for creating or changing a collection: a required name, an optional
 * description and status, and a list of CollectionProperty entries. Public constants give the
 * length limits for name and description; nothing in this class checks values against them.
 */
package com.renvazo.list.model.exchange.request;

import com.renvazo.core.validation.InputModel;
import com.renvazo.list.model.ItemStatus;
import com.renvazo.list.model.exchange.response.CollectionProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "This model holds the collection request data.")
public class CollectionRequest extends InputModel{

	private static final long serialVersionUID = 3943005230550129121L;

	/**
	 * Name length bounds are 255 at most and 2 at least, so a one-character name falls under
	 * COLLECTIONNAME_MIN_LENGTH.
	 */
	public static final int COLLECTIONNAME_MAX_LENGTH = 255;

	public static final int COLLECTIONNAME_MIN_LENGTH = 2;

	/**
	 * Swagger marks the name as required and not empty; the value text is a placeholder key.
	 */
	@ApiModelProperty(value = "${CollectionDTO.name.ApiModelProperty.value}", required = true, readOnly = false, allowEmptyValue = false)
	private String name;

	@ApiModelProperty(value = "${CollectionDTO.description.ApiModelProperty.value}", required = false, readOnly = false)
	private String description;

	/**
	 * Description bounds are up to 1000 and at least 2, following the same pattern as the name
	 * constants.
	 */
	public static final int COLLECTIONDESCRIPTION_MAX_LENGTH = 1000;

	public static final int COLLECTIONDESCRIPTION_MIN_LENGTH = 2;

	@ApiModelProperty(value = "${CollectionDTO.status.ApiModelProperty.value}", required = false, readOnly = false)
	private ItemStatus status;

	@ApiModelProperty(value = "${CollectionDTO.properties.ApiModelProperty.value}", required = false, readOnly = false)
	private List<CollectionProperty> properties;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public ItemStatus getStatus() {
		return status;
	}

	public List<CollectionProperty> getProperties() {
		return properties;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStatus(ItemStatus status) {
		this.status = status;
	}

	public void setProperties(List<CollectionProperty> properties) {
		this.properties = properties;
	}
}

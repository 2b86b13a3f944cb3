/*
 * Service contract that turns a CollectionRequestInternal into a CollectionPropertiesResponse
 * through EcommService.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionPropertiesResponse;

public interface UpdateCollectionPropertyService extends EcommService<CollectionRequestInternal, CollectionPropertiesResponse> {

	/**
	 * Redeclares the inherited process method with the concrete CollectionPropertiesResponse
	 * return type.
	 */
	@Override
	CollectionPropertiesResponse process(CollectionRequestInternal model);

}

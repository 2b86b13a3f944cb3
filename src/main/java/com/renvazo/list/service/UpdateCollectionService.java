/*
 * Service contract that turns a CollectionRequestInternal into a Collection response through
 * EcommService.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.Collection;

public interface UpdateCollectionService extends EcommService<CollectionRequestInternal, Collection> {

	/**
	 * Redeclares the inherited process method with its concrete request and response types.
	 */
	@Override
	Collection process(CollectionRequestInternal model);

}

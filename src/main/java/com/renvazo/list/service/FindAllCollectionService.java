/*
 * Service contract that turns a CollectionRequestInternal into a CollectionsResponse through
 * EcommService.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionsResponse;

public interface FindAllCollectionService extends EcommService<CollectionRequestInternal, CollectionsResponse> {

	/**
	 * Redeclares the inherited process method with the concrete CollectionsResponse return type.
	 */
	@Override
	CollectionsResponse process(CollectionRequestInternal requestInternal);
}

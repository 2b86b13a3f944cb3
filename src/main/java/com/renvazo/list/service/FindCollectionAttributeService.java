/*
 * Standalone contract, not based on EcommService, that maps a CollectionPropertyRequestInternal to
 * a CollectionProperty.
 */
package com.renvazo.list.service;

import com.renvazo.list.model.exchange.request.CollectionPropertyRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionProperty;

public interface FindCollectionAttributeService {
	CollectionProperty process(CollectionPropertyRequestInternal request);
}

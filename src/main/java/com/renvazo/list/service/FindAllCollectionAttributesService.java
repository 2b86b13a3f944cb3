/*
 * Service contract that turns a CollectionAttributeRequestInternal into a list of
 * CollectionAttribute results through EcommService.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.exchange.request.CollectionAttributeRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionAttribute;

import java.util.List;

public interface FindAllCollectionAttributesService extends EcommService<CollectionAttributeRequestInternal,List<CollectionAttribute>> {

	/**
	 * Narrows the inherited process signature to return a List of CollectionAttribute values.
	 */
	@Override
	List<CollectionAttribute> process(CollectionAttributeRequestInternal requestInternal);
}

/*
 * Replaces the properties of a stored collection with those in the request and returns the saved
 * properties. process builds a domain from the request and stamps it with the request's business
 * id and id. It loads the stored collection with those keys, swaps in the new properties, merges
 * them through the inherited mergeCollectionProperties and saves the whole collection. Nothing is
 * caught here, so errors reach the caller as thrown, except failures that are not ignored, which
 * Hystrix routes to methodFallback.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionPropertiesResponse;
import com.renvazo.list.model.exchange.response.CollectionProperty;
import com.renvazo.list.process.CollectionPropertyUpdateProcess;
import com.renvazo.list.service.UpdateCollectionPropertyService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateCollectionPropertyServiceImpl extends CollectionPropertyUpdateProcess implements UpdateCollectionPropertyService {

	@Autowired
	private ListWiredServices listWiredServices;

	/**
	 * Shares the semaphore-isolated "list-key" command; ValidateException and ECommerceException
	 * bypass the fallback.
	 */
	@Override
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	public CollectionPropertiesResponse process(CollectionRequestInternal request) {
		CollectionDomain listCollection = listWiredServices.getListDomainFactory()
				.getCollectionDomain(request.getCollectionRequest());
		// The request's business id and id override whatever the body produced, and they are the
		// keys the lookup below uses.
		listCollection.setBusinessId(request.getBusinessId());
		listCollection.setId(request.getId());
		CollectionDomain existingListCollectionDO = listWiredServices.getListCollectionProcess().findById(Long.valueOf(listCollection.getId()), listCollection.getBusinessId());
		// The stored properties are replaced as a whole, not key by key, so stored {a, b} with
		// request {b} holds only {b} before the merge step.
		existingListCollectionDO.setProperties(listCollection.getProperties());
		mergeCollectionProperties(existingListCollectionDO,false);
		// The saved result, not the loaded copy, supplies the returned properties.
		CollectionDomain listCollectionDO = listWiredServices.getListCollectionProcess()
				.updateAll(existingListCollectionDO);

		List<CollectionProperty> list = ListHelper
				.collectionPropertyDomainToRequest(listCollectionDO.getProperties());
		CollectionPropertiesResponse apiResponse = new CollectionPropertiesResponse();
		apiResponse.setProperties(list);
		return apiResponse;

	}

	/**
	 * Returns a one-element list holding the collection patch validator.
	 */
	public List<ValidatorComponent> getValidator() {
		List<ValidatorComponent> validatorComponents = new ArrayList<ValidatorComponent>();
		validatorComponents.add(listWiredServices.getListCollectionPatchValidator());
		return validatorComponents;
	}

	/**
	 * Hystrix calls this for failures that are not ignored; it always throws a fixed code with a
	 * localized message.
	 */
	public CollectionPropertiesResponse methodFallback(final CollectionRequestInternal request) {
		throw new ValidateException("PREE9999", new ListCollectionResponseCode()
				.getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));
	}
}

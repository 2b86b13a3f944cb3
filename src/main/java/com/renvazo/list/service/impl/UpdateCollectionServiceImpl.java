/*
 * Updates a collection from the request body and returns it in response form. process builds the
 * domain from the request and sets the business id and id from the request. It runs the inherited
 * mergeCollectionProperties on the domain and saves it with updateAll. No stored copy is read
 * first, so the request-built domain is what gets written.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.Collection;
import com.renvazo.list.process.CollectionPropertyUpdateProcess;
import com.renvazo.list.service.UpdateCollectionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateCollectionServiceImpl extends CollectionPropertyUpdateProcess implements UpdateCollectionService {

	@Autowired
	private ListWiredServices listWiredServices;

	/**
	 * Shares the semaphore-isolated "list-key" command; ValidateException and ECommerceException
	 * skip the fallback.
	 */
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	@Override
	public Collection process(CollectionRequestInternal request) {

		CollectionDomain listCollectionDO = listWiredServices.getListDomainFactory()
				.getCollectionDomain(request.getCollectionRequest());

		listCollectionDO.setBusinessId(request.getBusinessId());
		listCollectionDO.setId(request.getId());
		// The merge runs before updateAll, so the merged properties are the ones saved.
		mergeCollectionProperties(listCollectionDO,false);

		// Reassigned so that the response reflects what updateAll returned rather than the request
		// copy.
		listCollectionDO = listWiredServices.getListCollectionProcess().updateAll(listCollectionDO);

		return listWiredServices.getListFactory().getCollection(listCollectionDO);

	}

	/**
	 * Returns a one-element list holding the collection validator.
	 */
	public List<ValidatorComponent> getValidator() {
		List<ValidatorComponent> validatorComponents = new ArrayList<ValidatorComponent>();
		validatorComponents.add(listWiredServices.getListCollectionValidator());
		return validatorComponents;
	}

	/**
	 * Hystrix calls this for failures that are not ignored; it always throws a fixed code with a
	 * localized message.
	 */
	public Collection methodFallback(final CollectionRequestInternal request) {
		throw new ValidateException("PREE9999", new ListCollectionResponseCode()
				.getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));
	}

}

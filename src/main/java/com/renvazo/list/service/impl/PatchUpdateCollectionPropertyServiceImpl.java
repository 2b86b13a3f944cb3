/*
 * Applies a patch of collection properties. The request body becomes a CollectionDomain, and its
 * properties replace those of the collection loaded by id and business id. The inherited
 * mergeCollectionProperties then runs on the loaded object before
 * ListCollectionProcess.updatePatch saves it, and the response lists the saved properties
 * converted with ListHelper. process catches nothing itself, so a ValidateException keeps its
 * original message, while non-ignored errors go to the PREE9999 fallback.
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
import com.renvazo.list.service.PatchUpdateCollectionPropertyService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatchUpdateCollectionPropertyServiceImpl extends CollectionPropertyUpdateProcess implements PatchUpdateCollectionPropertyService {

	@Autowired
	private ListWiredServices listWiredServices;
	
	/**
	 * Replaces the properties of the existing collection with the requested
	 * ones, merges them and saves the collection.
	 */
	@Override
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
			ValidateException.class, ECommerceException.class })
	public CollectionPropertiesResponse process(CollectionRequestInternal listCollectionRequestInternal) {

		// create domain object
		CollectionDomain listCollection = listWiredServices.getListDomainFactory()
		.getCollectionDomain(listCollectionRequestInternal.getCollectionRequest());
			// Id and business id come from the request itself and are set after mapping, so they
			// override whatever the body mapping produced.
			listCollection.setBusinessId(listCollectionRequestInternal.getBusinessId());
			listCollection.setId(listCollectionRequestInternal.getId());

		// The loaded object, not the one built from the request, is what gets saved. Apart from
		// its properties, it keeps its stored values.
		CollectionDomain existingListCollectionDO = listWiredServices.getListCollectionProcess().findById(Long.valueOf(listCollection.getId()), listCollection.getBusinessId());
			existingListCollectionDO.setProperties(listCollection.getProperties());

		// Must run before updatePatch so that the saved object carries the merged properties.
		mergeCollectionProperties(existingListCollectionDO, true);
		CollectionDomain listCollectionDomain = listWiredServices.getListCollectionProcess().updatePatch(existingListCollectionDO);

		// Built from what updatePatch returned, so the response shows the stored state rather than
		// the request.
		List<CollectionProperty> listCollectionProperties = ListHelper
		.collectionPropertyDomainToRequest(listCollectionDomain.getProperties());
		CollectionPropertiesResponse listCollectionPropertiesResponse = new CollectionPropertiesResponse();
		listCollectionPropertiesResponse.setProperties(listCollectionProperties);
		return listCollectionPropertiesResponse;
	}


	
	public List<ValidatorComponent> getValidator() {
		List<ValidatorComponent> patchValidatorComponents = new ArrayList<ValidatorComponent>();
		// The collection patch validator is the single entry in this list.
		patchValidatorComponents.add(listWiredServices.getListCollectionPatchValidator());
		
		return patchValidatorComponents;
	}
	
	/**
	 * Same parameters as process so that Hystrix can bind it, and it always throws PREE9999 in the
	 * request locale.
	 */
	public CollectionPropertiesResponse methodFallback(CollectionRequestInternal listCollectionRequestInternal) {
		throw new ValidateException("PREE9999",
				new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,
						"PREE9999", listCollectionRequestInternal.getLocale())// setting message
		);
		}
}

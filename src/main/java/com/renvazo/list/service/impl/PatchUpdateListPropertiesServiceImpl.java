/*
 * Merges a request's property map into a stored list and returns the saved list. process loads the
 * list, checks each incoming key, overlays the incoming map on the stored one, saves it and
 * converts the saved domain for the response. Validation errors are re-thrown with a message
 * localized for the request.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;
import com.renvazo.list.service.PatchUpdateListPropertiesService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatchUpdateListPropertiesServiceImpl implements PatchUpdateListPropertiesService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PatchUpdateListPropertiesServiceImpl.class);
	
	@Autowired
	private ListWiredServices listWiredServices;

	
	/**
	 * Returns a new empty list, so no validators are supplied for this operation.
	 */
	public List<ValidatorComponent> getValidator()
	{
		return new ArrayList<ValidatorComponent>();
	}	
	
	/**
	 * Runs on the caller's thread under a semaphore and shares the "list-key" command, and so its
	 * circuit, with the other services using that key; ValidateException and ECommerceException
	 * reach the caller without invoking the fallback.
	 */
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	@Override
	public ListResponse process(final ListRequestInternal request) {
		
		com.renvazo.list.model.datatransferobject.List listResponse = null;
		try {
			
			ListDomain listDomain = listWiredServices.getListProcess().findById(request.getId(), request.getCollectionId());
			
			// Every incoming key is checked before anything changes, so a check that throws leaves
			// the stored map untouched.
			for(final String key: request.getListRequest().getProperties().keySet()) {
				listWiredServices.getListProcess().isKeyExists(key, listDomain.getProperties());
			}
			
			// Values with the same key are replaced and other stored keys are kept, so stored
			// {a=1, b=2} patched with {b=3} becomes {a=1, b=3}.
			listDomain.getProperties().putAll(request.getListRequest().getProperties());
			
			final ListDomain updateDomain= listWiredServices.getListProcess().update(listDomain);

			listResponse = listWiredServices.getListFactory().getList(updateDomain);
		} catch (ValidateException ex) {
			LOGGER.error("Error at PatchUpdateListPropertiesServiceImpl {}", ex);
			// Keeps the error code but swaps in a message for the request's locale; as a
			// ValidateException it bypasses the fallback.
			throw new ValidateException(ex.getErrorCode(),
					new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,ex.getErrorCode(),
							request.getLocale()));
		}

		ListResponse listAPIResponse = new ListResponse();
		listAPIResponse.setList(listResponse);

		return listAPIResponse;
	}	

	/**
	 * Hystrix calls this with the same argument as process for failures that are not ignored,
	 * including rejection; it always throws a fixed code with a localized message.
	 */
	public ListResponse methodFallback(final ListRequestInternal request) {
		throw new ValidateException("PREE9999",
				new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,"PREE9999", request.getLocale()));
	}	

}

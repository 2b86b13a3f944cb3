/*
 * Looks up one list by its id and collection id, converts the domain object to the transfer-object
 * List and returns it in a ListResponse. process is a Hystrix command in the "list-key" group with
 * semaphore isolation. ValidateException and ECommerceException bypass the fallback, so a lookup
 * error reaches the caller with its own code and a localized message. Other failures become
 * PREE9999 through methodFallback.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;
import com.renvazo.list.service.FindListService;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FindListServiceImpl implements FindListService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FindListServiceImpl.class);

	@Autowired
	private ListWiredServices listWiredServices;

	@Override
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	public ListResponse process(ListRequestInternal listRequest) {
		// List here is the imported transfer-object type, not java.util.List, which is why
		// getValidator spells out java.util.List.
		List listResponse = null;
		try {
			ListDomain listDomain = listWiredServices.getListProcess().findById(listRequest.getId(),
					listRequest.getCollectionId());
			listResponse = listWiredServices.getListFactory().getList(listDomain);
		} catch (ValidateException ex) {
			LOGGER.error("Error at FindListServiceImpl {}", ex);
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode().getMessage(
					listWiredServices.getMessageSource(), null, ex.getErrorCode(), listRequest.getLocale())// setting message
			);
		}
		ListResponse listAPIResponse = new ListResponse();
		listAPIResponse.setList(listResponse);
		return listAPIResponse;
	}
	
	/**
	 * A fresh empty list on each call, so no validators are contributed for this lookup.
	 */
	public java.util.List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}


	/**
	 * Must keep process's parameters for Hystrix to match it, and it never returns normally.
	 */
	public ListResponse methodFallback(ListRequestInternal listRequest) {
		throw new ValidateException("PREE9999",
				new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,
						"PREE9999", listRequest.getLocale())// setting message
		);
	}
	
}

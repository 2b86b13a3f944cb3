/*
 * Replaces a stored list's property map with the one in the request and returns the saved list.
 * process loads the list by id and collection id, sets the new map, saves it and converts the
 * result. getValidator gets validators through the list helper for the request's collection id.
 * Validation errors are re-thrown with a message for the request's locale.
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
import com.renvazo.list.service.UpdateListPropertiesService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateListPropertiesServiceImpl implements UpdateListPropertiesService {

	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateListPropertiesServiceImpl.class);

	@Autowired
	private ListWiredServices listWiredServices;

	@Override
	public List<ValidatorComponent> getValidator(final ListRequestInternal request) {
		return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(request.getCollectionId(),
				"listPropertiesValidator", "com.renvazo.list.validator.ListPropertiesValidator");
	}

	/**
	 * Shares the semaphore-isolated "list-key" command; ValidateException and ECommerceException
	 * reach the caller without the fallback.
	 */
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	@Override
	public ListResponse process(final ListRequestInternal request) {

		com.renvazo.list.model.datatransferobject.List list = null;
		try {

			ListDomain listDomain = listWiredServices.getListProcess().findById(request.getId(),
					request.getCollectionId());
			// The whole map is replaced, not merged, so stored {a=1, b=2} with request {b=3}
			// becomes {b=3}; no per-key check runs here.
			listDomain.setProperties(request.getListRequest().getProperties());
			ListDomain updatedDomain = listWiredServices.getListProcess().update(listDomain);

			// Converts the domain returned by update, so the response shows what was saved.
			list = listWiredServices.getListFactory().getList(updatedDomain);

		} catch (ValidateException ex) {
			LOGGER.error("Error at UpdateListPropertiesServiceImpl {}", ex);
			// Keeps the error code but swaps in a message for the request's locale.
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode()
					.getMessage(listWiredServices.getMessageSource(), null, ex.getErrorCode(), request.getLocale()));
		}

		ListResponse listAPIResponse = new ListResponse();
		listAPIResponse.setList(list);

		return listAPIResponse;
	}

	/**
	 * Hystrix calls this for failures that are not ignored; it always throws a fixed code with a
	 * localized message.
	 */
	public ListResponse methodFallback(final ListRequestInternal request) {
		throw new ValidateException("PREE9999", new ListCollectionResponseCode()
				.getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));
	}

}

/*
 * Replaces the properties of one stored list item and returns the item wrapped in a one-element
 * list. process finds the item by its id, collection id and list id and copies in the properties
 * of the first request item. It then saves the item under the same list and collection and
 * converts the result. Validation errors come back with their code and a message localized for the
 * request, and getValidator obtains validators through the list helper for the request's
 * collection id.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.ListItemResponse;
import com.renvazo.list.service.UpdateListItemPropertiesService;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateListItemPropertiesServiceImpl implements UpdateListItemPropertiesService {

	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateListItemPropertiesServiceImpl.class);

	@Autowired
	private ListWiredServices listWiredServices;

	@Override
	public List<ValidatorComponent> getValidator(final ListItemRequestInternal request) {
		return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(request.getCollectionId(),
				"listItemPropertiesValidator", "com.renvazo.list.validator.ListItemPropertiesValidator");
	}

	/**
	 * Runs on the caller's thread under a semaphore in the shared "list-key" command;
	 * ValidateException and ECommerceException skip the fallback.
	 */
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	@Override
	public ListItemResponse process(final ListItemRequestInternal request) {

		List<ListItem> listItems = null;
		try {

			ListItemDomain listItemDomain = listWiredServices.getListItemProcess().findById(
					request.getId(), request.getCollectionId(), request.getListId());
			// Only element 0 of the request item array is read, and the stored properties are
			// replaced, not merged. An empty array throws ArrayIndexOutOfBoundsException, which is
			// not ignored and so ends in methodFallback.
			listItemDomain.setProperties(request.getListItemRequest()[0].getProperties());
			
			ListItemDomain updatedDomain = listWiredServices.getListItemProcess().update(listItemDomain,
					request.getListId(), request.getCollectionId());

			ListItem listItemResponse = listWiredServices.getListFactory().getListItem(updatedDomain);
			// Arrays.asList wraps the single item in a fixed-size list.
			listItems = Arrays.asList(listItemResponse);

		} catch (ValidateException ex) {
			LOGGER.error("Error at UpdateListItemPropertiesServiceImpl {}", ex);
			// Keeps the error code but swaps in a message for the request's locale; as a
			// ValidateException it skips the fallback.
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode()
					.getMessage(listWiredServices.getMessageSource(), null, ex.getErrorCode(), request.getLocale()));
		}

		ListItemResponse listItemAPIResponse = new ListItemResponse();
		listItemAPIResponse.setListItems(listItems);

		return listItemAPIResponse;
	}

	/**
	 * Hystrix calls this for failures that are not ignored; it always throws a fixed code with a
	 * localized message.
	 */
	public ListItemResponse methodFallback(final ListItemRequestInternal request) {
		throw new ValidateException("PREE9999", new ListCollectionResponseCode()
				.getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));
	}

}

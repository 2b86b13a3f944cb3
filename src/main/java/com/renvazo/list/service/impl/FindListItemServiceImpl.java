/*
 * Looks up one list item by its item, collection and list ids and returns it as a single-element
 * list inside a ListItemResponse. process runs as a Hystrix command in the "list-key" group with
 * semaphore isolation. ValidateException and ECommerceException pass straight to the caller, while
 * any other failure is routed to methodFallback. A ValidateException from the lookup or the
 * conversion is logged and rethrown with its code and a message resolved for the request locale.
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
import com.renvazo.list.service.FindListItemService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FindListItemServiceImpl implements FindListItemService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FindListItemServiceImpl.class);

	@Autowired
	private ListWiredServices listWiredServices;

	@Override
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	public ListItemResponse process(ListItemRequestInternal listItemRequest) {
		List<ListItem> listItems = null;

		try {
			ListItemDomain listItemDomain = listWiredServices.getListItemProcess().findById(listItemRequest.getId(),
					listItemRequest.getCollectionId(), listItemRequest.getListId());
			ListItem listItemResponse = listWiredServices.getListFactory().getListItem(listItemDomain);
			// Arrays.asList gives a fixed-size list, so later code cannot add entries to listItems
			// or remove them.
			listItems = Arrays.asList(listItemResponse);

		} catch (ValidateException ex) {
			LOGGER.error("Error at FindListItemServiceImpl {}", ex);
			// The new exception keeps the original error code and replaces only the message, using
			// the text localized for that code and the request's locale.
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode().getMessage(
					listWiredServices.getMessageSource(), null, ex.getErrorCode(), listItemRequest.getLocale())// setting message
			);
		}
		ListItemResponse listItemAPIResponse = new ListItemResponse();
		listItemAPIResponse.setListItems(listItems);
		return listItemAPIResponse;
	}

	/**
	 * Returns a new empty list on every call, so this service contributes no validators.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}
	
	/**
	 * Hystrix binds this fallback by name and parameter list, so it must keep the same parameters
	 * as process. Timeouts, semaphore rejections and other non-ignored errors all end here as the
	 * generic PREE9999 code.
	 */
	public ListItemResponse methodFallback(ListItemRequestInternal listItemRequest) {
		throw new ValidateException("PREE9999",
				new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,
						"PREE9999", listItemRequest.getLocale())// setting message
		);
		}
}

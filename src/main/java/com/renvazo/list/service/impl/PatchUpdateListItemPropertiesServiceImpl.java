/*
 * Patches the properties map of one stored list item, which it loads by item, collection and list
 * ids. It checks every key of the first request item's properties against the stored properties,
 * then overlays the requested values. It saves through ListItemProcess.update and returns the
 * saved item as a one-element list. Only element 0 of the request array is read. A
 * ValidateException gets a relocalized message, while other errors fall back to PREE9999.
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
import com.renvazo.list.service.PatchUpdateListItemPropertiesService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatchUpdateListItemPropertiesServiceImpl implements PatchUpdateListItemPropertiesService {

	private static final Logger LOGGER = LoggerFactory.getLogger(PatchUpdateListItemPropertiesServiceImpl.class);

	@Autowired
	private ListWiredServices listWiredServices;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}
	
	@Override
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	public ListItemResponse process(ListItemRequestInternal listItemLatestPATCHRequest) {
		List<ListItem> listItems = null;
		try {
			ListItemDomain listItemDomain = listWiredServices.getListItemProcess().findById(listItemLatestPATCHRequest.getId(),
					listItemLatestPATCHRequest.getCollectionId(), listItemLatestPATCHRequest.getListId());
			// Check key property existence in parent object
			for (String propkey : listItemLatestPATCHRequest.getListItemRequest()[0].getProperties().keySet()) {
				// Any result of isKeyExists is not used here, so it can stop the patch only by
				// throwing.
				listWiredServices.getListProcess().isKeyExists(propkey, listItemDomain.getProperties());
			}
			// set the updated values for properties object
			listItemDomain.getProperties().putAll(listItemLatestPATCHRequest.getListItemRequest()[0].getProperties());
			// update takes the list id and then the collection id, while findById above takes the
			// collection id and then the list id.
			ListItemDomain updatedListItemDomain = listWiredServices.getListItemProcess().update(listItemDomain,
					listItemLatestPATCHRequest.getListId(), listItemLatestPATCHRequest.getCollectionId());
			// Get the response object and prepare response.
			ListItem finalListItemResponse = listWiredServices.getListFactory().getListItem(updatedListItemDomain);
			listItems = Arrays.asList(finalListItemResponse);
		} catch (ValidateException e) {
			LOGGER.error("Error at PatchUpdateListItemPropertiesServiceImpl {}", e);
			// Keeps the error code and replaces the message with the text localized for the
			// request.
			throw new ValidateException(e.getErrorCode(),new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(),null, e.getErrorCode(),listItemLatestPATCHRequest.getLocale()));
		}
		ListItemResponse listItemAPIResponse = new ListItemResponse();
		listItemAPIResponse.setListItems(listItems);
		return listItemAPIResponse;
	}
	
	public ListItemResponse methodFallback(ListItemRequestInternal listItemLatestPATCHRequest) {
		throw new ValidateException("PREE9999",
				new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,
						"PREE9999", listItemLatestPATCHRequest.getLocale())// setting message
		);
		}
}

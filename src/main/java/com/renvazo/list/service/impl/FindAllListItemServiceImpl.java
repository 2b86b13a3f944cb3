/*
 * Returns one page of list items as response objects. getValidator picks the validators from the
 * collection's configuration, keyed on listItemFindAllValidators with ListItemFindAllValidator as
 * the class name. process passes the request to the list-item find-all process and converts each
 * entity with the shared factory. It also copies the page information. A ValidateException is
 * logged and rethrown with a localised message; other failures go to methodFallback.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.domain.PageableDomain;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.ListItemsResponse;
import com.renvazo.list.service.FindAllListItemService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FindAllListItemServiceImpl implements FindAllListItemService {
	private static final Logger LOGGER = LoggerFactory.getLogger(FindAllListItemServiceImpl.class);
	
	@Autowired 
	private ListWiredServices listWiredServices; 
	
	/**
	 * Runs on the caller's thread under a semaphore. ValidateException and ECommerceException skip
	 * the fallback and reach the caller.
	 */
	@Override
	@HystrixCommand(commandKey = "list-key",
			fallbackMethod = "methodFallback",
			commandProperties = {
				    @HystrixProperty(name="execution.isolation.strategy", value="SEMAPHORE")
					}
			,ignoreExceptions = {ValidateException.class,ECommerceException.class}
			)
	public ListItemsResponse process(ListItemRequestInternal listItemRequestInternal){
		// Created before the try so the null-result path still returns an empty response.
		ListItemsResponse listItemsAPIResponse = new ListItemsResponse();
		try {
			PageableDomain<ListItemEntity> listItemsEntities = listWiredServices.getListItemFindAllProcess().findAll(listItemRequestInternal);
			// This stays null and is never set on the response when findAll returns null.
			List<ListItem> listItemResponseList = null;
			// With a null result, both items and page info stay unset on the returned response.
			if(listItemsEntities!=null) {
				listItemResponseList = new ArrayList<>();
				for (ListItemEntity listItemEntity : listItemsEntities.getResponseData()) {
					// Entities are converted one by one, keeping the page order.
					listItemResponseList.add(listWiredServices.getListFactory().getListItem(listItemEntity));
				}
				listItemsAPIResponse.setListItems(listItemResponseList);
				listItemsAPIResponse.setPageableInfo(listItemsEntities.getPageableInfo());
			}
			
			return listItemsAPIResponse;
		} catch (ValidateException e) {
			LOGGER.error("Error at FindAllListItemServiceImpl {}",e);
			// The code from the caught exception is kept, and the message is looked up for it in
			// the request's locale.
			throw new ValidateException(e.getErrorCode(),new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(),null, e.getErrorCode(), listItemRequestInternal.getLocale()));
		}
	}

	@Override
	public List<ValidatorComponent> getValidator(ListItemRequestInternal listItemRequestInternal) {
		// The validators depend on the collection. The helper gets the collection id, the property
		// name and the validator class name.
		return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(listItemRequestInternal.getCollectionId(), "listItemFindAllValidators", "com.renvazo.list.validator.ListItemFindAllValidator");
	}
	
	/**
	 * Mirrors the parameters of process for Hystrix binding; always throws PREE9999 and never
	 * returns.
	 */
	public ListItemsResponse methodFallback(ListItemRequestInternal listItemRequestInternal)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", listItemRequestInternal.getLocale())); 
	}

	
}

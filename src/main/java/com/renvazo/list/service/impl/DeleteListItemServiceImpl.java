/*
 * Deletes one item from a list and announces the deletion as an event. process checks that the
 * item exists in the given list and collection, deletes it, then sends a "listitem.deleted" event
 * with the caller's user id, the list id and the item id. A ValidateException from any step is
 * logged and rethrown with the same error code and a message in the request's locale. Other
 * failures of the Hystrix-wrapped call go to methodFallback, which always throws the generic
 * PREE9999 error.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.event.ListEventSender;
import com.renvazo.list.model.ListEventPayload;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.ListItemResponse;
import com.renvazo.list.service.DeleteListItemService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteListItemServiceImpl implements DeleteListItemService{
	private static final Logger LOGGER = LoggerFactory.getLogger(DeleteListItemServiceImpl.class);
	@Autowired
	private ListEventSender listEventSender;
	@Autowired
	private ListWiredServices listWiredServices;
	@Autowired
	private AuthTokenHandler authTokenHandler;

	
	/**
	 * Hystrix runs this on the caller's thread under semaphore isolation. ValidateException and
	 * ECommerceException are ignored, so they reach the caller without counting as failures or
	 * calling methodFallback. Any other exception, or a rejected call, goes to the fallback.
	 */
	@Override
	@HystrixCommand(commandKey = "list-key",
			fallbackMethod = "methodFallback",
			commandProperties = {
				    @HystrixProperty(name="execution.isolation.strategy", value="SEMAPHORE")
					}
			,ignoreExceptions = {ValidateException.class,ECommerceException.class}
			)
	public ListItemResponse process(ListItemRequestInternal requestServiceFacade){
		try {
			// This check runs before delete, so a missing item fails here and no event is sent.
			// The two calls take the ids in different orders: here it is id, collection, list;
			// delete takes id, list, collection.
			listWiredServices.getListItemProcess().existsById(requestServiceFacade.getId(), requestServiceFacade.getCollectionId(), requestServiceFacade.getListId());
			listWiredServices.getListItemProcess().delete(requestServiceFacade.getId(), requestServiceFacade.getListId(), requestServiceFacade.getCollectionId());
			ListEventPayload listItemPayload = new ListEventPayload(String.valueOf(authTokenHandler.getUserId()),requestServiceFacade.getListId(),requestServiceFacade.getId());
			// The event is sent only after delete returns, so a delete that throws publishes
			// nothing.
			listEventSender.triggerEvent(listItemPayload, "listitem.deleted", requestServiceFacade.getCollectionId(), "deleteListItem");
		}catch (ValidateException e) {
			LOGGER.error("Error at DeleteListItemServiceImpl {}",e);
			// The error code is kept; only the message changes, to the text for that code in the
			// request's locale.
			throw new ValidateException(e.getErrorCode(),new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(),null, e.getErrorCode(), requestServiceFacade.getLocale()));
		}
		return new ListItemResponse();
	}

	/**
	 * Returns a new empty list on each call, so this service supplies no validators.
	 */
	public List<ValidatorComponent> getValidator(){
		return new ArrayList<>();
	}

	/**
	 * Hystrix binds this fallback by matching the parameters and return type of process. It never
	 * returns and always throws PREE9999 in the request's locale.
	 */
	public ListItemResponse methodFallback(ListItemRequestInternal requestServiceFacade)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", requestServiceFacade.getLocale())); 
	}
		
	
	}

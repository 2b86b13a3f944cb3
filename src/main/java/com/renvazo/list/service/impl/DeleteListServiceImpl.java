/*
 * Deletes a whole list and publishes a "list.deleted" event. process checks that the list exists
 * in the collection, deletes it, then sends the event with the caller's user id and the list id. A
 * ValidateException from these steps is logged and rethrown with its code and a message in the
 * request's locale. Other failures of the Hystrix-wrapped call end in methodFallback, which throws
 * PREE9999.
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
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;
import com.renvazo.list.service.DeleteListService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteListServiceImpl implements DeleteListService {
	private static final Logger LOGGER = LoggerFactory.getLogger(DeleteListServiceImpl.class);
	
	@Autowired
	private AuthTokenHandler authTokenHandler;

	@Autowired
	private ListEventSender listEventSender;
	
	@Autowired
	private ListWiredServices listWiredServices;
	

	/**
	 * Semaphore isolation runs the call on the caller's thread. The two listed exception types
	 * pass straight to the caller, and any other failure calls methodFallback.
	 */
	@Override
	@HystrixCommand(commandKey = "list-key",
			fallbackMethod = "methodFallback",
			commandProperties = {
				    @HystrixProperty(name="execution.isolation.strategy", value="SEMAPHORE")
					}
			,ignoreExceptions = {ValidateException.class,ECommerceException.class}
			)
	public ListResponse process(ListRequestInternal requestServiceFacade) {
		try {
			// Checked before delete, so an unknown list id fails here and no event is sent.
			listWiredServices.getListProcess().existsById(requestServiceFacade.getId(), requestServiceFacade.getCollectionId());
			listWiredServices.getListProcess().delete(requestServiceFacade.getId(), requestServiceFacade.getCollectionId());
			// The user id comes as a string and the list id goes second; the last two fields are
			// null in this payload.
			ListEventPayload listPayload = new ListEventPayload(authTokenHandler.getUserIdAsString(),requestServiceFacade.getId(),null, null);
			// Sent only after delete returns; the collection id and the action name deleteList go
			// with the event.
			listEventSender.triggerEvent(listPayload, "list.deleted", requestServiceFacade.getCollectionId(), "deleteList");
		}catch (ValidateException e) {
			LOGGER.error("Error at DeleteListServiceImpl {}",e);
			// Keeps the original error code but replaces the message with the localised text for
			// that code.
			throw new ValidateException(e.getErrorCode(),new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(),null, e.getErrorCode(), requestServiceFacade.getLocale()));
		}
		return new ListResponse();
	}

	/**
	 * A new empty list on each call, so this operation supplies no validators.
	 */
	public List<ValidatorComponent> getValidator(){
		return new ArrayList<>();
	}

	/**
	 * Signature mirrors process so Hystrix can bind it; always throws PREE9999 and never returns.
	 */
	public ListResponse methodFallback(ListRequestInternal requestServiceFacade)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", requestServiceFacade.getLocale())); 
	}

	}

/*
 * Applies a partial update built from the request to a list, returns the updated list and
 * publishes a "list.updated" event for it. process converts the request to a domain and passes it
 * to patchUpdate. It then converts the result for the response, and only after that sends an event
 * carrying the caller's user id and the list's id, type and item type. getValidator returns
 * validators that the list helper resolves from the request's collection id.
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
import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;
import com.renvazo.list.service.PatchUpdateListService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatchUpdateListServiceImpl implements PatchUpdateListService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PatchUpdateListServiceImpl.class);
	
	@Autowired
	private ListWiredServices listWiredServices;
	
	@Autowired
	private ListEventSender listEventSender;
	
	@Autowired
	private AuthTokenHandler authTokenHandler;
	
	/**
	 * Runs on the caller's thread under a semaphore in the shared "list-key" command;
	 * ValidateException and ECommerceException skip the fallback and reach the caller.
	 */
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	@Override
	public ListResponse process(final ListRequestInternal request) {
		
		List listResponse = null;
		
		try {
			
			ListDomain requestDomain = listWiredServices.getListDomainFactory().getList(request.getListRequest());
			ListDomain updateDomain = listWiredServices.getListProcess().patchUpdate(requestDomain);
			listResponse = listWiredServices.getListFactory().getList(updateDomain);
			// The payload is built from the saved domain, not the request, so it reports the
			// stored id, type and item type. The event is sent only after the update and
			// conversion succeed, so if either throws, no event is sent.
			ListEventPayload listPayload = new ListEventPayload(authTokenHandler.getUserIdAsString(), 
					updateDomain.getId(), updateDomain.getType(), updateDomain.getItemType());
			listEventSender.triggerEvent(listPayload, "list.updated", updateDomain.getCollectionId(), "updateList");

		} catch (ValidateException ex) {
			LOGGER.error("Error at PatchUpdateListServiceImpl {}", ex);
			// Keeps the error code but swaps in a message for the request's locale; this also
			// covers a ValidateException raised by the event sender.
			throw new ValidateException(ex.getErrorCode(),
					new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,ex.getErrorCode(),
							request.getLocale()));
		}

		ListResponse listAPIResponse = new ListResponse();
		listAPIResponse.setList(listResponse);

		return listAPIResponse;
	}
	
	@Override
	public java.util.List<ValidatorComponent> getValidator(ListRequestInternal request)
	{
		// The helper receives the collection id together with a property name and a validator
		// class name.
		return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(request.getListRequest().getCollectionId(),"listPatchValidator",
									"com.renvazo.list.validator.ListPatchValidator");
	}

	/**
	 * Hystrix calls this for failures other than the ignored exceptions; it always throws a fixed
	 * code with a localized message.
	 */
	public ListResponse methodFallback(final ListRequestInternal request) {
		throw new ValidateException("PREE9999",
				new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,"PREE9999", request.getLocale()));
	}	

}

/*
 * Patch-updates one list item from the first entry of the request and publishes a
 * "listitem.updated" event for it. process maps that entry to a domain object, passes it to
 * ListItemProcess.patchUpdate and converts the result for the response. It then builds and sends
 * the event. getValidator picks validators using the collection named in the same first entry.
 * Error handling follows the other services: ValidateException is relocalized, and other failures
 * fall back to PREE9999.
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
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.ListItemResponse;
import com.renvazo.list.service.PatchUpdateListItemService;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatchUpdateListItemServiceImpl implements PatchUpdateListItemService {

	private static final Logger LOGGER = LoggerFactory.getLogger(PatchUpdateListItemServiceImpl.class);

	@Autowired
	private ListEventSender listEventSender;

	@Autowired
	private AuthTokenHandler authTokenHandler;

	@Autowired
	private ListWiredServices listWiredServices;
	
	/**
	 * patch update logic for the given list item request
	 * 
	 * @param listRequest
	 * @return list item response
	 */
	@Override
	@HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
			@HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE") }, ignoreExceptions = {
					ValidateException.class, ECommerceException.class })
	public ListItemResponse process(ListItemRequestInternal listRequest) {
		List<ListItem> listItems = null;
		try {
			// only the first list item of the request is considered
			ListItemDomain requestModel = listWiredServices.getListDomainFactory().getListItem(listRequest.getListItemRequest()[0]);
			// Collection and list ids come from the mapped request body, not from listRequest's
			// own getters as in the find services.
			ListItemDomain updatedDomain = listWiredServices.getListItemProcess().patchUpdate(requestModel, requestModel.getListId(), requestModel.getCollectionId());
			// Get the response object and prepare response.
			ListItem listItemResponse = listWiredServices.getListFactory().getListItem(updatedDomain);

			// Built only after patchUpdate succeeds, so a failed update never emits an event. The
			// user id comes from the auth token.
			ListEventPayload listItemPayload = new ListEventPayload(authTokenHandler.getUserIdAsString(),
					requestModel.getListId(), requestModel.getId());

			// The event carries requestModel's ids rather than those of updatedDomain. If sending
			// throws, patchUpdate has already saved the change, but the caller receives the error
			// instead of a response.
			listEventSender.triggerEvent(listItemPayload,
					"listitem.updated", requestModel.getCollectionId(),
					"updateListItem");

			listItems = Arrays.asList(listItemResponse);
		} catch (ValidateException ex) {
			LOGGER.error("Error at PatchUpdateListItemServiceImpl {}", ex);
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode().getMessage(
					listWiredServices.getMessageSource(), null, ex.getErrorCode(), listRequest.getLocale())// setting message
			);
		}
		ListItemResponse listItemAPIResponse = new ListItemResponse();
		listItemAPIResponse.setListItems(listItems);
		return listItemAPIResponse;
	}

	@Override
	public List<ValidatorComponent> getValidator(ListItemRequestInternal listRequest) {
		// Reads the collection id from the first request item and asks ListHelper for the
		// validators tied to that collection's "listItemPatchValidators" property, passing a
		// validator class name along.
		return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(listRequest.getListItemRequest()[0].getCollectionId(),
			"listItemPatchValidators", "com.renvazo.list.validator.ListItemPatchValidator");
	}
	
	/**
	 * Same parameters as process so that Hystrix can bind it, and it always throws PREE9999 in the
	 * request locale.
	 */
	public ListItemResponse methodFallback(ListItemRequestInternal listItemLatestPATCHRequest) {
		throw new ValidateException("PREE9999",
				new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null,
						"PREE9999", listItemLatestPATCHRequest.getLocale())// setting message
		);
		}

}

/*
 * Creates a list. process converts the inner list request to a domain object, creates it through
 * the list process, announces it with a "list.created" event and maps the created domain to the
 * response. A ValidateException is rethrown with its code and a locale-specific message. Hystrix
 * sends failures it does not ignore to methodFallback, while ValidateException and
 * ECommerceException reach the caller directly.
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
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;
import com.renvazo.list.service.CreateListService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreateListServiceImpl implements CreateListService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateListServiceImpl.class);

    @Autowired
    private ListWiredServices listWiredServices;

    @Autowired
    private AuthTokenHandler authTokenHandler;

    @Autowired
    private ListEventSender listEventSender;

    @Override
    public List<ValidatorComponent> getValidator(ListRequestInternal request) {
        // The collection id comes from the inner list request here, not from the outer request as
        // in the properties services.
        return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(request.getListRequest().getCollectionId(),
                "listValidators", "com.renvazo.list.validator.ListValidator");
    }

    @Override
    @HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
            @HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE")
    }, ignoreExceptions = {
            ValidateException.class, ECommerceException.class
    })
    public ListResponse process(ListRequestInternal request) {
        com.renvazo.list.model.datatransferobject.List listResponse = null;
        try {
            ListDomain requestDomain = listWiredServices.getListDomainFactory().getList(request.getListRequest());
            // From here on the object create returns is used instead of the request domain, so the
            // event and the response carry its id.
            ListDomain listDomain = listWiredServices.getListProcess().create(requestDomain);
            // If sending the event throws a ValidateException, the list has already been created
            // and the caller still gets the error.
            triggerListEventPayload(listDomain);
            listResponse = listWiredServices.getListFactory().getList(listDomain);
        } catch (ValidateException ex) {
            LOGGER.error("Error at CreateListServiceImpl {}", ex);
            throw new ValidateException(ex.getErrorCode(),
                    new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, ex.getErrorCode(), request.getLocale()));
        }
        ListResponse listAPIResponse = new ListResponse();
        listAPIResponse.setList(listResponse);
        return listAPIResponse;
    }

    /**
     * Builds a payload of the current user id, list id, list type and item type. It sends the
     * payload as "list.created" with source "createList" under the list's own collection id.
     */
    private void triggerListEventPayload(ListDomain listDomain) {
        ListEventPayload listPayload = new ListEventPayload(authTokenHandler.getUserIdAsString(), listDomain.getId(), listDomain.getType(),
                listDomain.getItemType());
        listEventSender.triggerEvent(listPayload, "list.created", listDomain.getCollectionId(), "createList");

    }

    /**
     * Never returns; it always throws PREE9999 with a message resolved for the request's locale.
     */
    public ListResponse methodFallback(ListRequestInternal request) {
        throw new ValidateException("PREE9999",
                new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));

    }

}

/*
 * Creates one or more items in an existing list. process first checks that the list exists in the
 * given collection. For each item in the request, it converts the item to a domain object, creates
 * it, collects its response form and sends a "listitem.created" event carrying the user id, list
 * id and new item id. A ValidateException anywhere in the block is rethrown with the same code and
 * a locale-specific message. ValidateException and ECommerceException bypass the Hystrix fallback,
 * while other failures end in methodFallback.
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
import com.renvazo.list.service.CreateListItemService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreateListItemServiceImpl implements CreateListItemService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateListItemServiceImpl.class);

    @Autowired
    private AuthTokenHandler authTokenHandler;

    @Autowired
    private ListWiredServices listWiredServices;

    @Autowired
    private ListEventSender listEventSender;

    @Override
    public List<ValidatorComponent> getValidator(ListItemRequestInternal request) {
        return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(request.getCollectionId(),
                "listItemValidator", "com.renvazo.list.validator.ListItemValidator");
    }

    @Override
    @HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
            @HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE")
    }, ignoreExceptions = {
            ValidateException.class, ECommerceException.class
    })
    public ListItemResponse process(ListItemRequestInternal request) {
        ListItemResponse listAPIResponse = new ListItemResponse();
        try {
            List<ListItem> items = new ArrayList<>();
            boolean isListAndCollectionExist = listWiredServices.getListRepository()
                    .existsByCollectionIdAndId(request.getCollectionId(), request.getListId());
            // This is thrown inside the try, so this code also has its message resolved by the
            // catch below before it reaches the caller.
            if (!isListAndCollectionExist) {
                throw new ValidateException("LILI0000002");
            }
            // Items are handled in request order, and each is created and announced before the
            // next one starts. If a later item fails, earlier items stay created and their events
            // stay sent, because this method undoes nothing; the caller gets the exception rather
            // than a partial list.
            for (ListItem listItem : request.getListItemRequest()) {
                ListItemDomain requestDomain = listWiredServices.getListDomainFactory().getListItem(listItem);
                ListItemDomain listItemDomain = listWiredServices.getListItemProcess().create(requestDomain, request.getListId(),
                        request.getCollectionId());
                items.add(listWiredServices.getListFactory().getListItem(listItemDomain));
                // The event uses the id of the created domain object, which is known only after
                // create returns.
                ListEventPayload listItemPayload = new ListEventPayload(authTokenHandler.getUserIdAsString(),
                        request.getListId(), listItemDomain.getId());
                listEventSender.triggerEvent(listItemPayload, "listitem.created", request.getCollectionId(),
                        "createListItem");
            }
            // The response is filled only after every item has succeeded.
            listAPIResponse.setListItems(items);
            return listAPIResponse;
        } catch (ValidateException ex) {
            LOGGER.error("Error at CreateListItemServiceImpl {}", ex);
            throw new ValidateException(ex.getErrorCode(),
                    new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, ex.getErrorCode(),
                            request.getLocale()));
        }

    }

    /**
     * Never returns; it always throws PREE9999 with a message resolved for the request's locale.
     */
    public ListItemResponse methodFallback(ListItemRequestInternal request) {
        throw new ValidateException("PREE9999",
                new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));

    }

}

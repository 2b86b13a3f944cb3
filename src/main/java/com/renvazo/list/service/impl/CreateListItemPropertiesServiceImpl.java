/*
 * Adds or overwrites custom properties on one existing list item. process loads the item by id,
 * collection and list, then merges the properties of the first entry in the request's item array
 * into the item's property map. It saves the item and returns it wrapped as a single-element item
 * list. A ValidateException from loading or saving is rethrown with its code and a message
 * resolved for the request's locale; other exceptions are not ignored by the Hystrix command and
 * end in methodFallback.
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
import com.renvazo.list.service.CreateListItemPropertiesService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreateListItemPropertiesServiceImpl implements CreateListItemPropertiesService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateListItemPropertiesServiceImpl.class);

    @Autowired
    private ListWiredServices listWiredServices;

    @Override
    public List<ValidatorComponent> getValidator(ListItemRequestInternal request) {
        // Validators are looked up for the request's collection id using the property name and
        // class name given here; the delete-properties service passes the same pair.
        return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(request.getCollectionId(),
                "listItemPropertiesValidator", "com.renvazo.list.validator.ListItemPropertiesValidator");
    }

    @Override
    @HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
            @HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE")
    }, ignoreExceptions = {
            ValidateException.class, ECommerceException.class
    })
    public ListItemResponse process(ListItemRequestInternal request) {
        List<ListItem> items = null;
        try {
            ListItemDomain listItemDomain = listWiredServices.getListItemProcess().findById(request.getId(),
                    request.getCollectionId(), request.getListId());
            // An item stored without properties gets an empty map, so putAll below has a map to
            // write into.
            if (listItemDomain.getProperties() == null) {
                listItemDomain.setProperties(new HashMap<>());
            }
            // Only element 0 of the request array is read. Request values win on clashing keys, so
            // a stored {color=red} merged with {color=blue, size=M} becomes {color=blue, size=M}.
            listItemDomain.getProperties().putAll(request.getListItemRequest()[0].getProperties());
            // update takes the list id before the collection id, the reverse of the order findById
            // uses.
            listItemDomain = listWiredServices.getListItemProcess().update(listItemDomain, request.getListId(),
                    request.getCollectionId());
            ListItem listItemResponse = listWiredServices.getListFactory().getListItem(listItemDomain);
            items = Arrays.asList(listItemResponse);
        } catch (ValidateException ex) {
            LOGGER.error("Error at CreateListItemPropertiesServiceImpl {}", ex);
            // The rethrow keeps the original error code and replaces only the message with one
            // resolved for the request's locale.
            throw new ValidateException(ex.getErrorCode(),
                    new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, ex.getErrorCode(), request.getLocale()));
        }
        ListItemResponse listItemAPIResponse = new ListItemResponse();
        listItemAPIResponse.setListItems(items);
        return listItemAPIResponse;
    }

    public ListItemResponse methodFallback(ListItemRequestInternal request) {
        throw new ValidateException("PREE9999",
                new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));

    }
}

/*
 * Removes named custom properties from one existing list item. process loads the item and runs
 * isKeyExists for every key in the first request entry's properties. It then removes those keys
 * from the item's map, saves the item and returns an empty ListItemResponse. A ValidateException
 * in these steps is rethrown with its code and a locale-specific message; failures the Hystrix
 * command does not ignore go to methodFallback.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.ListItemResponse;
import com.renvazo.list.service.DeleteListItemPropertiesService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteListItemPropertiesServiceImpl implements DeleteListItemPropertiesService {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteListItemPropertiesServiceImpl.class);

    @Autowired
    private ListWiredServices listWiredServices;

    @Override
    public List<ValidatorComponent> getValidator(ListItemRequestInternal request) {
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
        try {
            ListItemDomain listItemDomain = listWiredServices.getListItemProcess().findById(request.getId(),
                    request.getCollectionId(), request.getListId());
            // Every key is checked before any is removed. The return value of isKeyExists is
            // unused, so a check changes the outcome only by throwing, and a throw here leaves the
            // item unchanged.
            for (String key : request.getListItemRequest()[0].getProperties().keySet()) {
                listWiredServices.getListProcess().isKeyExists(key, listItemDomain.getProperties());
            }
            // Removing from the key-set view removes the matching entries from the map itself.
            // Only the keys of the request map count and its values are ignored, so {a=1, b=2}
            // minus a request of {a=x} leaves {b=2}.
            listItemDomain.getProperties().keySet().removeAll(request.getListItemRequest()[0].getProperties().keySet());
            // update takes the list id before the collection id, the reverse of findById's order.
            listWiredServices.getListItemProcess().update(listItemDomain, request.getListId(), request.getCollectionId());
        } catch (ValidateException ex) {
            LOGGER.error("Error at DeleteListItemPropertiesServiceImpl {}", ex);
            throw new ValidateException(ex.getErrorCode(),
                    new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, ex.getErrorCode(), request.getLocale()));
        }
        // The response carries no item, so callers get no copy of the updated properties.
        return new ListItemResponse();
    }

    public ListItemResponse methodFallback(ListItemRequestInternal request) {
        throw new ValidateException("PREE9999",
                new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));

    }
}

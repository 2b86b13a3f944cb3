/*
 * Adds or overwrites custom properties on one existing list. process loads the list by id and
 * collection, merges the request's properties into the list's property map, saves it through
 * update and returns the saved list in a ListResponse. A ValidateException from loading or saving
 * is rethrown with its code and a message resolved for the request's locale. Failures the Hystrix
 * command does not ignore go to methodFallback.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;
import com.renvazo.list.service.CreateListPropertiesService;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreateListPropertiesServiceImpl implements CreateListPropertiesService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateListPropertiesServiceImpl.class);

    @Autowired
    private ListWiredServices listWiredServices;

    @Override
    public List<ValidatorComponent> getValidator(ListRequestInternal request) {
        // Validators are chosen for request.getCollectionId(), whereas list creation reads the
        // collection id from the inner list request.
        return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(request.getCollectionId(),
                "listPropertiesValidator", "com.renvazo.list.validator.ListPropertiesValidator");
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
            ListDomain listDomain = listWiredServices.getListProcess().findById(request.getId(), request.getCollectionId());
            // A list stored without properties gets an empty map, so the merge below does not hit
            // a null map.
            if (listDomain.getProperties() == null) {
                listDomain.setProperties(new HashMap<>());
            }
            // Request values replace stored values under the same key and untouched keys are kept,
            // so {a=1} merged with {a=2, b=3} gives {a=2, b=3}.
            listDomain.getProperties().putAll(request.getListRequest().getProperties());
            listDomain = listWiredServices.getListProcess().update(listDomain);
            listResponse = listWiredServices.getListFactory().getList(listDomain);
        } catch (ValidateException ex) {
            LOGGER.error("Error at CreateListPropertiesServiceImpl {}", ex);
            throw new ValidateException(ex.getErrorCode(),
                    new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, ex.getErrorCode(), request.getLocale()));
        }
        // By this point listResponse always holds the mapped list, because the catch block never
        // falls through.
        ListResponse listAPIResponse = new ListResponse();
        listAPIResponse.setList(listResponse);
        return listAPIResponse;
    }

    public ListResponse methodFallback(ListRequestInternal request) {
        throw new ValidateException("PREE9999",
                new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));

    }
}

/*
 * Creates a list collection. process turns the incoming collection request into a domain object
 * and stamps it with the request's business id. It then runs the inherited
 * mergeCollectionProperties with false, saves the object through the collection process and maps
 * the saved domain back to a response. ValidateException and ECommerceException are ignored by the
 * semaphore-isolated Hystrix command, so they reach the caller directly; other failures end in
 * methodFallback.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.Collection;
import com.renvazo.list.process.CollectionPropertyUpdateProcess;
import com.renvazo.list.service.CreateCollectionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreateCollectionServiceImpl extends CollectionPropertyUpdateProcess implements CreateCollectionService {

    @Autowired
    private ListWiredServices listWiredServices;

    /**
     * Builds a new single-element list on each call, holding only the collection validator.
     */
    public List<ValidatorComponent> getValidator() {
        List<ValidatorComponent> validatorComponents = new ArrayList<>();
        validatorComponents.add(listWiredServices.getListCollectionValidator());
        return validatorComponents;
    }

    @Override
    @HystrixCommand(commandKey = "list-key", fallbackMethod = "methodFallback", commandProperties = {
            @HystrixProperty(name = "execution.isolation.strategy", value = "SEMAPHORE")
    }, ignoreExceptions = {
            ValidateException.class, ECommerceException.class
    })
    public Collection process(CollectionRequestInternal request) {
        CollectionDomain listCollectionDO = listWiredServices.getListDomainFactory()
                .getCollectionDomain(request.getCollectionRequest());
        // The business id is set before the merge and the save, so both already see it.
        listCollectionDO.setBusinessId(request.getBusinessId());
        mergeCollectionProperties(listCollectionDO, false);
        // The saved object replaces the request object, so the response is built from what create
        // returns rather than from the input.
        listCollectionDO = listWiredServices.getListCollectionProcess().create(listCollectionDO);
        return listWiredServices.getListFactory().getCollection(listCollectionDO);
    }

    /**
     * Takes the same parameter as process so Hystrix can match it as the fallback. It never
     * returns and always throws PREE9999 with a message resolved for the request's locale.
     */
    public Collection methodFallback(CollectionRequestInternal request) {
        throw new ValidateException("PREE9999",
                new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(), null, "PREE9999", request.getLocale()));

    }
}

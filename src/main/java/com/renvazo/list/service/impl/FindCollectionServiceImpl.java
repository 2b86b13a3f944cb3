/*
 * Fetches one collection by id and business id and converts it to the response form with the
 * shared factory. getValidator supplies no validators. Non-ignored failures go to methodFallback,
 * which throws PREE9999 in the request's locale.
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
import com.renvazo.list.service.FindCollectionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FindCollectionServiceImpl implements FindCollectionService {
	@Autowired 
	private ListWiredServices listWiredServices; 

	/**
	 * Semaphore isolation keeps the call on the caller's thread. The two listed exception types
	 * bypass the fallback.
	 */
	@Override
	@HystrixCommand(commandKey = "list-key",
			fallbackMethod = "methodFallback",
			commandProperties = {
				    @HystrixProperty(name="execution.isolation.strategy", value="SEMAPHORE")
					}
			,ignoreExceptions = {ValidateException.class,ECommerceException.class})
	public Collection process(CollectionRequestInternal requestServiceFacade) {
		// There is no null check, so getCollection receives whatever findById returns.
		CollectionDomain listCollectionDO = listWiredServices.getListCollectionProcess().findById(requestServiceFacade.getId(), requestServiceFacade.getBusinessId());
		return listWiredServices.getListFactory().getCollection(listCollectionDO);
	}

	/**
	 * A fresh empty list on each call, so no validators are supplied.
	 */
	public List<ValidatorComponent> getValidator(){
		return new ArrayList<>();
	}
	
	/**
	 * Matches the parameters of process for Hystrix; always throws and never returns.
	 */
	public Collection methodFallback(CollectionRequestInternal requestServiceFacade)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", requestServiceFacade.getLocale())); 
	}

	
}

/*
 * Looks up one named property of a collection and returns it as a name/value pair. process loads
 * the collection by id and business id and turns its properties into a map with
 * ListHelper.convertPropertiesToMap. It throws ECommerceException PRCO0000010 when the requested
 * name has no value. ECommerceException is in ignoreExceptions, so that error reaches the caller
 * rather than the generic fallback.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.exchange.request.CollectionPropertyRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionProperty;
import com.renvazo.list.service.FindCollectionAttributeService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class FindCollectionAttributeServiceImpl implements FindCollectionAttributeService {
	@Autowired
	private ListWiredServices listWiredServices;

	/**
	 * Used for the not-found message. The fallback takes its message source from ListWiredServices
	 * instead.
	 */
	@Autowired
	private MessageSource messageSource;
	
	@Override
	@HystrixCommand(commandKey = "list-key",
			fallbackMethod = "methodFallback",
			commandProperties = {
				    @HystrixProperty(name="execution.isolation.strategy", value="SEMAPHORE")
					}
			,ignoreExceptions = {ValidateException.class,ECommerceException.class}
	)
	public CollectionProperty process(CollectionPropertyRequestInternal requestServiceFacade) {
		// Long.valueOf turns the request's collection id into a Long. A NumberFormatException from
		// it is not an ignored exception, so Hystrix sends it to methodFallback.
		CollectionDomain collectionDO = listWiredServices.getListCollectionProcess().findById(Long.valueOf(requestServiceFacade.getCollectionId()), requestServiceFacade.getBusinessId());
		Map<String,String> map = ListHelper.convertPropertiesToMap(collectionDO.getProperties());
		// A name mapped to null counts as missing, the same as an absent name. For example, asking
		// for colour when the map holds only size throws PRCO0000010.
		if( map.get(requestServiceFacade.getCollectionAttributeRequest().getName()) == null )
			throw new ECommerceException("PRCO0000010",new ListCollectionResponseCode().getMessage(messageSource ,null, "PRCO0000010", requestServiceFacade.getLocale()));
		
		CollectionProperty collectionAttributeResponse = new CollectionProperty();
		collectionAttributeResponse.setName(requestServiceFacade.getCollectionAttributeRequest().getName());
		// Looked up again from the unchanged map, so this is the value just checked as non-null.
		collectionAttributeResponse.setValue(map.get(requestServiceFacade.getCollectionAttributeRequest().getName()));
		return collectionAttributeResponse;
	}
	

	/**
	 * Reached only by non-ignored failures, such as a parse error or a rejected call; always
	 * throws PREE9999.
	 */
	public CollectionProperty methodFallback(CollectionPropertyRequestInternal requestServiceFacade)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", requestServiceFacade.getLocale())); 
	}

}

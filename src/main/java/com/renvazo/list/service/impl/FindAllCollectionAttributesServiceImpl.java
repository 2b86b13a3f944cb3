/*
 * Returns every collection attribute, converted from domain objects to response objects. process
 * reads all attributes through CollectionAttributeProcess and converts each one with
 * fromDomainObject, keeping the order returned. The request is not read by process; only
 * methodFallback uses it, for the locale of its PREE9999 error.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.CollectionAttributeDomain;
import com.renvazo.list.model.exchange.request.CollectionAttributeRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionAttribute;
import com.renvazo.list.process.CollectionAttributeProcess;
import com.renvazo.list.service.FindAllCollectionAttributesService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FindAllCollectionAttributesServiceImpl implements FindAllCollectionAttributesService {
	/**
	 * Used only for findAll. ListWiredServices here supplies only the message source to the
	 * fallback.
	 */
	@Autowired
	private CollectionAttributeProcess collectionAttributeProcess; 
	
	@Autowired
	private ListWiredServices listWiredServices; 

	
	@Override
	@HystrixCommand(commandKey = "list-key",
			fallbackMethod = "methodFallback",
			commandProperties = {
				    @HystrixProperty(name="execution.isolation.strategy", value="SEMAPHORE")
					}
			,ignoreExceptions = {ValidateException.class,ECommerceException.class}
			)
	public List<CollectionAttribute> process(CollectionAttributeRequestInternal requestServiceFacade){

		// There is no try block, so a ValidateException passes through with its original message
		// and is not re-localised.
		List<CollectionAttributeDomain> collectionAttrDOList = collectionAttributeProcess.findAll();
		List<CollectionAttribute> collectionAttributesList = new ArrayList<>();
		// An empty findAll result gives an empty response list.
		for (CollectionAttributeDomain collectionAttributeDO : collectionAttrDOList) {
			CollectionAttribute collectionAttribute = new CollectionAttribute();
			// The result of fromDomainObject replaces the new instance, which only serves as the
			// receiver for the call.
			collectionAttribute = collectionAttribute.fromDomainObject(collectionAttributeDO);
			collectionAttributesList.add(collectionAttribute);
		}
		return collectionAttributesList;
	}

	/**
	 * Returns a fresh empty list, so no validators are supplied.
	 */
	public List<ValidatorComponent> getValidator(){
		return new ArrayList<>();
	}

	/**
	 * Hystrix calls this on timeouts, rejections and non-ignored exceptions; it always throws
	 * PREE9999 in the request's locale.
	 */
	public List<CollectionAttribute> methodFallback(CollectionAttributeRequestInternal requestServiceFacade)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", requestServiceFacade.getLocale())); 
	}


}

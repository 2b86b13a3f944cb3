/*
 * Returns one page of collections as response objects. process passes the whole request to the
 * collection process's findAll. It converts each domain object with the shared factory and copies
 * the page information onto the response. getValidator supplies the single find-all validator held
 * by ListWiredServices. Non-ignored failures end in methodFallback, which throws PREE9999.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.PageableDomain;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.Collection;
import com.renvazo.list.model.exchange.response.CollectionsResponse;
import com.renvazo.list.service.FindAllCollectionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FindAllCollectionServiceImpl implements FindAllCollectionService {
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
	public CollectionsResponse process(CollectionRequestInternal requestServiceFacade){
		// The whole request is passed on, so any paging or filter fields it carries are read
		// inside findAll.
		PageableDomain<CollectionDomain> listCollectionsDO = listWiredServices.getListCollectionProcess().findAll(requestServiceFacade);
		CollectionsResponse collectionsAPIResponse = new CollectionsResponse();
		// A null result returns an empty response with collections and page info unset, not an
		// error.
		if(listCollectionsDO!=null) {
			List<Collection> collectionResponseList = new ArrayList<>();
			for (CollectionDomain collectionDOtemp : listCollectionsDO.getResponseData()) {
				// Each domain object is converted by the shared factory in page order.
				collectionResponseList.add(listWiredServices.getListFactory().getCollection(collectionDOtemp));
			}
			collectionsAPIResponse.setCollections(collectionResponseList);
			// Page information is copied as is, so callers see the paging that findAll applied.
			collectionsAPIResponse.setPageableInfo(listCollectionsDO.getPageableInfo());
		}
	return collectionsAPIResponse;
	}

	/**
	 * A new list is built on each call and holds exactly one validator.
	 */
	public List<ValidatorComponent> getValidator(){
		List<ValidatorComponent> validatorComponents=new ArrayList<>();
		validatorComponents.add(listWiredServices.getListCollectionFindAllValidator());
		return validatorComponents;
	}

	/**
	 * Hystrix calls this on non-ignored failures; it always throws PREE9999 in the request's
	 * locale.
	 */
	public CollectionsResponse methodFallback(CollectionRequestInternal requestServiceFacade)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", requestServiceFacade.getLocale())); 
	}

	
}

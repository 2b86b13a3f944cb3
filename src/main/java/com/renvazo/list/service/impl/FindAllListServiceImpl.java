/*
 * Returns one page of lists as response objects. getValidator takes the validators from the
 * collection's configuration, keyed on listFindAllValidators with ListFindAllValidator as the
 * class name. process sends the request to the list process's findAll, converts each entity with
 * the shared factory and copies the page information. A ValidateException is logged and rethrown
 * with a localised message; other Hystrix failures end in methodFallback.
 */
package com.renvazo.list.service.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixProperty;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.PageableDomain;
import com.renvazo.list.model.entity.ListEntity;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListsResponse;
import com.renvazo.list.service.FindAllListService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FindAllListServiceImpl implements FindAllListService {
	private static final Logger LOGGER = LoggerFactory.getLogger(FindAllListServiceImpl.class);
	@Autowired
	private ListWiredServices listWiredServices;
	
	/**
	 * A single annotation without braces counts as a one-element array in Java, so this is the
	 * same semaphore setup as the braced form.
	 */
	@Override
	@HystrixCommand(commandKey = "list-key",
		fallbackMethod = "methodFallback",
		commandProperties = 
			@HystrixProperty(name="execution.isolation.strategy", value="SEMAPHORE")
		,ignoreExceptions = {ValidateException.class,ECommerceException.class}
		)
	public ListsResponse process(ListRequestInternal listRequestInternal) {
		// Built before the try, so a null findAll result returns this empty response.
		ListsResponse listsAPIResponse = new ListsResponse();
		try {
			PageableDomain<ListEntity> listsEntities = listWiredServices.getListProcess().findAll(listRequestInternal);
			// Fully qualified because java.util.List is imported and the list response type has
			// the same simple name.
			List<com.renvazo.list.model.datatransferobject.List> listResponseList = null;
			// On a null result, lists and page info are left unset and no error is raised.
			if(listsEntities!=null) {
				listResponseList = new ArrayList<>();
				for (ListEntity listEntity : listsEntities.getResponseData()) {
					// Each entity becomes a response object through the shared factory, in page
					// order.
					listResponseList.add(listWiredServices.getListFactory().getList(listEntity));
				}
				listsAPIResponse.setLists(listResponseList);;
				listsAPIResponse.setPageableInfo(listsEntities.getPageableInfo());
			}
			
			return listsAPIResponse;
		} catch (ValidateException e) {
			LOGGER.error("Error at FindAllListServiceTemplateImpl {}",e);
			// The original error code is kept, and its message is resolved in the request's
			// locale.
			throw new ValidateException(e.getErrorCode(),new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(),null, e.getErrorCode(), listRequestInternal.getLocale()));
		}
	}

	@Override
	public List<ValidatorComponent> getValidator(ListRequestInternal listRequestInternal) {
		// The collection id picks which configured validators apply to this search.
		return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(listRequestInternal.getCollectionId(), "listFindAllValidators", "com.renvazo.list.validator.ListFindAllValidator");
	}
	
	/**
	 * Hystrix calls this on timeouts, rejections and non-ignored exceptions; it always throws
	 * PREE9999.
	 */
	public ListsResponse methodFallback(ListRequestInternal listRequestInternal)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", listRequestInternal.getLocale())); 
	}

}

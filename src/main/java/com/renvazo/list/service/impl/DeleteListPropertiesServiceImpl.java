/*
 * Removes named properties from a stored list. getValidator builds the validators from the
 * collection's configuration, passing the collection id, the property name listPropertiesValidator
 * and a validator class name to the helper. process loads the list, checks each requested key
 * against the list's current properties, removes those keys from the properties map and saves the
 * list. ValidateExceptions are logged and rethrown with a message in the request's locale. Other
 * Hystrix failures reach methodFallback, which throws PREE9999.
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
import com.renvazo.list.service.DeleteListPropertiesService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteListPropertiesServiceImpl implements DeleteListPropertiesService {
	private static final Logger LOGGER = LoggerFactory.getLogger(DeleteListPropertiesServiceImpl.class);
	
	@Autowired
	private ListWiredServices listWiredServices; 
	
	@Override
	public List<ValidatorComponent> getValidator(ListRequestInternal requestServiceFacade){
		return listWiredServices.getListHelper().getValidatorsFromCollectionProperty(requestServiceFacade.getCollectionId(), "listPropertiesValidator", "com.renvazo.list.validator.ListPropertiesValidator");
	}

	
	@Override
	@HystrixCommand(commandKey = "list-key",
			fallbackMethod = "methodFallback",
			commandProperties = {
				    @HystrixProperty(name="execution.isolation.strategy", value="SEMAPHORE")
					}
			,ignoreExceptions = {ValidateException.class,ECommerceException.class}
			)
	public ListResponse process(ListRequestInternal requestServiceFacade){
		try {
			// The list is loaded first, so the key checks and the removal work on the stored
			// property map.
			ListDomain listDomain = listWiredServices.getListProcess().findById(requestServiceFacade.getId(), requestServiceFacade.getCollectionId());
			
			// If isKeyExists throws for any key, the loop stops before the removal and update, so
			// the stored list stays unchanged.
			for (String key: requestServiceFacade.getListRequest().getProperties().keySet()) {
				listWiredServices.getListProcess().isKeyExists(key, listDomain.getProperties());
			}
			// Only the request's keys matter; its values are ignored. removeAll on the keySet view
			// removes entries from the domain's own map. For example, properties {a,b,c} minus
			// request keys {a,c} leaves {b}.
			listDomain.getProperties().keySet().removeAll(requestServiceFacade.getListRequest().getProperties().keySet());
			// Saves the reduced map; without this call the removal exists only in memory.
			listWiredServices.getListProcess().update(listDomain);
		
		}catch (ValidateException e) {
			LOGGER.error("Error at DeleteListPropertiesServiceImpl {}",e);
			throw new ValidateException(e.getErrorCode(),new ListCollectionResponseCode().getMessage(listWiredServices.getMessageSource(),null, e.getErrorCode(), requestServiceFacade.getLocale()));
		}
		// The response is empty; success shows only in a normal return.
		return new ListResponse();
	}

	public ListResponse methodFallback(ListRequestInternal requestServiceFacade)
	{ 
		throw new ValidateException("PREE9999", new ListCollectionResponseCode().getMessage(
				listWiredServices.getMessageSource(),null, "PREE9999", requestServiceFacade.getLocale())); 
	}
	

}

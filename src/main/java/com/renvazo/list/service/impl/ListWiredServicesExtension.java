/*
 * Base class of ListWiredServices that holds a second set of injected beans, each exposed by a
 * plain getter. The beans cover JSON mapping, caching, messages, sequences, auth tokens and a
 * list-item find-all process. Subclass users reach them through the same ListWiredServices
 * reference.
 */
package com.renvazo.list.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.list.mongotemplate.ListTemplateUtil;
import com.renvazo.list.process.ListItemFindAllProcess;
import com.renvazo.list.repository.SequenceRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class ListWiredServicesExtension {

	@Autowired
	private ObjectMapper objectMapper;

	@Autowired
	private CacheImpl cacheImpl;

	/**
	 * Optional injection: when no CacheManager bean exists, this field stays null, so callers of
	 * getCacheManager must handle null.
	 */
	@Autowired(required = false)
	private CacheManager cacheManager;

	/**
	 * Source of the localized messages the services attach to ValidateException on their error and
	 * fallback paths.
	 */
	@Autowired
	private MessageSource messageSource;

	@Autowired
	private SequenceRepository sequenceRepository;
	
	/**
	 * The same type is also injected directly into PatchUpdateListItemServiceImpl, which reads the
	 * event's user id from it.
	 */
	@Autowired
	private AuthTokenHandler authTokenHandler;
	
	@Autowired
	private ListItemFindAllProcess listItemFindAllProcess;

	@Autowired
	private ListTemplateUtil listTemplateUtil;

	/**
	 * @return the objectMapper
	 */
	public ObjectMapper getObjectMapper() {
		return objectMapper;
	}

	/**
	 * @return the cacheImpl
	 */
	public CacheImpl getCacheImpl() {
		return cacheImpl;
	}

	/**
	 * @return the cacheManager
	 */
	public CacheManager getCacheManager() {
		return cacheManager;
	}
	/**
	 * @return the messageSource
	 */
	public MessageSource getMessageSource() {
		return messageSource;
	}

    /**
     * @return the sequenceRepository
     */
    public SequenceRepository getSequenceRepository() {
        return sequenceRepository;
    }
    
    /**
	 * @return the authTokenHandler
	 */
	public AuthTokenHandler getAuthTokenHandler() {
		return authTokenHandler;
	}

	/**
	 * @return the listItemFindAllProcess
	 */
	public ListItemFindAllProcess getListItemFindAllProcess() {
		return listItemFindAllProcess;
	}

	/**
	 * @return the listTemplateUtil
	 */
	public ListTemplateUtil getListTemplateUtil() {
		return listTemplateUtil;
	}
	
}

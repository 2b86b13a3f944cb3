/*
 * A Spring bean that collects the factories, processes, validators, repositories and helpers the
 * list services need and hands them out through getters. Each service injects this one bean
 * instead of every dependency. It extends ListWiredServicesExtension, so getMessageSource, which
 * every service uses on its error path, is reachable through the same reference. The fields are
 * filled by field injection when the bean is created and are only read afterwards, since none of
 * them has a setter.
 */
package com.renvazo.list.service.impl;

import com.renvazo.list.factory.ListDomainFactory;
import com.renvazo.list.factory.ListEntityFactory;
import com.renvazo.list.factory.ListFactory;
import com.renvazo.list.helper.Helper;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.process.ListCollectionProcess;
import com.renvazo.list.process.ListItemProcess;
import com.renvazo.list.process.ListProcess;
import com.renvazo.list.repository.ListCollectionRepository;
import com.renvazo.list.repository.ListItemRepository;
import com.renvazo.list.repository.ListRepository;
import com.renvazo.list.validator.ListCollectionFindAllValidator;
import com.renvazo.list.validator.ListCollectionPatchValidator;
import com.renvazo.list.validator.ListCollectionValidator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class ListWiredServices extends ListWiredServicesExtension {

	/**
	 * Builds domain objects from request data; the services use it for collection domains and list
	 * item domains.
	 */
	@Autowired
	private ListDomainFactory listDomainFactory;

	/**
	 * Turns domain objects into the transfer objects placed in responses.
	 */
	@Autowired
	private ListFactory listFactory;

	@Autowired
	private ListEntityFactory listEntityFactory;

	/**
	 * Loads collections by id and business id and saves patched collections.
	 */
	@Autowired
	private ListCollectionProcess listCollectionProcess;

	@Autowired
	private ListCollectionValidator listCollectionValidator;
	
	/**
	 * The validator that PatchUpdateCollectionPropertyServiceImpl puts in its validator list.
	 */
	@Autowired
	private ListCollectionPatchValidator listCollectionPatchValidator;

	@Autowired
	private ListCollectionFindAllValidator listCollectionFindAllValidator;

	@Autowired
	private ListRepository listRepository;

	@Autowired
	private ListCollectionRepository listCollectionRepository;
	
	/**
	 * Finds lists, runs list merges and checks that a property key exists.
	 */
	@Autowired
	private ListProcess listProcess;
	
	@Autowired
	private ListItemRepository listItemRepository;
	
	/**
	 * Finds, updates and patch-updates list items.
	 */
	@Autowired
	private ListItemProcess listItemProcess;
	
	/**
	 * Typed as Helper, although its getter is named getListAuthTokenUser.
	 */
	@Autowired
	private Helper listAuthTokenUser;
	
	/**
	 * Spring's ApplicationContext, for looking up beans at run time.
	 */
	@Autowired
	private ApplicationContext context;

	/**
	 * Resolves validator lists from a collection property for the patch services.
	 */
	@Autowired
	private ListHelper listHelper;
	
	/**
	 * @return the listDomainFactory
	 */
	public ListDomainFactory getListDomainFactory() {
		return listDomainFactory;
	}

	/**
	 * @return the listFactory
	 */
	public ListFactory getListFactory() {
		return listFactory;
	}

	/**
	 * @return the listEntityFactory
	 */
	public ListEntityFactory getListEntityFactory() {
		return listEntityFactory;
	}

	/**
	 * @return the listCollectionProcess
	 */
	public ListCollectionProcess getListCollectionProcess() {
		return listCollectionProcess;
	}

	/**
	 * @return the listCollectionValidator
	 */
	public ListCollectionValidator getListCollectionValidator() {
		return listCollectionValidator;
	}

	/**
	 * @return the listCollectionPatchValidator
	 */
	public ListCollectionPatchValidator getListCollectionPatchValidator() {
		return listCollectionPatchValidator;
	}
	
	/**
	 * @return the listCollectionFindAllValidator
	 */
	public ListCollectionFindAllValidator getListCollectionFindAllValidator() {
		return listCollectionFindAllValidator;
	}

	/**
	 * @return the listRepository
	 */
	public ListRepository getListRepository() {
		return listRepository;
	}

	/**
	 * @return the listCollectionRepository
	 */
	public ListCollectionRepository getListCollectionRepository() {
		return listCollectionRepository;
	}
	
	/**
	 * @return the listProcess
	 */
	public ListProcess getListProcess() {
		return listProcess;
	}

	/**
	 * @return the listItemRepository
	 */
	public ListItemRepository getListItemRepository() {
		return listItemRepository;
	}

	/**
	 * @return the listItemProcess
	 */
	public ListItemProcess getListItemProcess() {
		return listItemProcess;
	}
	
	/**
	 * @return the listAuthTokenUser
	 */
	public Helper getListAuthTokenUser() {
		return listAuthTokenUser;
	}

	/**
	 * @return the context
	 */
	public ApplicationContext getContext() {
		return context;
	}
	/**
	 * @return the listHelper
	 */
	public ListHelper getListHelper() {
		return listHelper;
	}
	
}

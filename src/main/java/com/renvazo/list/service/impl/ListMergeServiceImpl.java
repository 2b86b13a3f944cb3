/*
 * Runs ListProcess.doListMerge for the request's user id and fake user id, converts each list
 * domain it hands back with ListFactory, and returns them in a ListsResponse. Unlike the find and
 * patch services, process is not a Hystrix command and has no fallback. A ValidateException is
 * logged and rethrown with a localized message; any other exception reaches the caller unchanged.
 */
package com.renvazo.list.service.impl;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.domain.ListDomain;
import com.renvazo.list.model.exchange.request.ListMergeRequestInternal;
import com.renvazo.list.model.exchange.response.ListsResponse;
import com.renvazo.list.service.ListMergeService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ListMergeServiceImpl implements ListMergeService {

	private static final Logger LOGGER = LoggerFactory.getLogger(ListMergeServiceImpl.class);

	@Autowired
	private ListWiredServices listWiredServices;

	@Override
	public List<ValidatorComponent> getValidator(ListMergeRequestInternal listMergeRequest) {
		List<ValidatorComponent> postValidatorComponents = new ArrayList<ValidatorComponent>();
		return postValidatorComponents;
	}

	@Override
	public ListsResponse process(ListMergeRequestInternal listMergeRequest) {
		ListsResponse listsAPIResponse = new ListsResponse();
		try {
			// May be null when the merge reports no lists; see updateListMerge.
			List<com.renvazo.list.model.datatransferobject.List> listResponseList = updateListMerge(listMergeRequest);
			listsAPIResponse.setLists(listResponseList);
		} catch (ValidateException ex) {
			LOGGER.error("Error at ListMergeServiceImpl {}", ex);
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode().getMessage(
					listWiredServices.getMessageSource(), null, ex.getErrorCode(), listMergeRequest.getLocale())// setting message
			);
		}
		// Logs the whole response object, so what this line shows depends on ListsResponse's
		// toString.
		LOGGER.info("list merge successfully {}", listsAPIResponse);
		return listsAPIResponse;
	}

	private List<com.renvazo.list.model.datatransferobject.List> updateListMerge(
			ListMergeRequestInternal listMergeRequest) {
		// Arguments are positional: the user id goes first and the fake user id second.
		List<ListDomain> updatedListDomains = listWiredServices.getListProcess().doListMerge(
				listMergeRequest.getUserId(), listMergeRequest.getFakeUserId());
		List<com.renvazo.list.model.datatransferobject.List> listResponseList = null;
		// A null result and an empty one are treated alike and leave listResponseList null. A
		// merge that updates zero lists therefore yields a response whose lists are null rather
		// than an empty list.
		if (updatedListDomains != null && !updatedListDomains.isEmpty()) {
			listResponseList = new ArrayList<com.renvazo.list.model.datatransferobject.List>();
			// One transfer object per returned domain, in the order doListMerge returned them.
			for (ListDomain listDomain : updatedListDomains) {
				listResponseList.add(listWiredServices.getListFactory().getList(listDomain));
			}
		}
		return listResponseList;
	}

}

/*
 * Validates a partial update of a list, where most fields are checked only when present. It loads
 * the target collection's properties, then runs ListHelper's type checks, the field checks, a
 * duplicate-name lookup and the per-item key checks, in that order. Every step fails with a bare
 * ValidateException code; preProcess catches it once, logs it and rethrows the code with a message
 * resolved in the request's locale.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.entity.CollectionEntity;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.repository.ListCollectionRepository;
import com.renvazo.list.repository.ListRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListPatchValidator extends ListCollectionValidator {

	private static final Logger LOGGER = LoggerFactory.getLogger(ListPatchValidator.class);

	@Autowired
	private ListCollectionRepository listCollectionRepository;
	@Autowired
	private ListRepository listRepository;
	@Autowired
	private ListHelper listHelper;

	@Autowired
	private MessageSource messageSource;

	@Override
	public void preProcess(InputModel inputModel) {
		ListRequestInternal listInternal = (ListRequestInternal) inputModel;

		try {
			List reqList = listInternal.getListRequest();

			// Without a collection id there is no collection to read; validateList reports it.
			Optional<CollectionEntity> collection = reqList.getCollectionId() == null ? Optional.empty()
					: listCollectionRepository.findById(reqList.getCollectionId());
			// Stays empty when no collection is found, which makes validateListType accept any
			// item type.
			Map<String, String> properties = new HashMap<>();
			if (collection.isPresent()) {
				properties = collection.get().getListCollectionProperties();
			}
			// Each helper check runs only when its field is part of the patch, so a patch that
			// leaves type or itemType unset skips it.
			if (reqList.getType() != null) {
				listHelper.validateDuplicateListType(reqList, properties);
			}
			if (reqList.getItemType() != null) {
				listHelper.validateItemTypeByType(reqList, properties);
			}
			validateList(reqList, properties);
			// The name lookup needs all three values; a patch that omits any of them skips the
			// duplicate-name check.
			if (reqList.getUserId() != null && reqList.getName() != null && reqList.getCollectionId() != null)
				if (listRepository.existsByCollectionIdAndUserIdAndName(reqList.getCollectionId(), reqList.getUserId(),
						reqList.getName())) {
					throw new ValidateException("LILI00000012");
				}
			if (reqList.getListItems() != null) {
				validateListItems(reqList);
			}

		} catch (ValidateException ex) {
			
			LOGGER.error("Error at ListPatchValidator {}",ex);
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode().getMessage(messageSource,
					null, ex.getErrorCode(), listInternal.getLocale()));
		}
	}

	private static void validateList(List list, Map<String, String> map) {
		validateListFields(list, map);
		if (list.getProperties() != null) {
			for (String propKey : list.getProperties().keySet()) {
				if (propKey.isEmpty()) {
					throw new ValidateException("LILI0000003");
				}
			}
		}
	}

	private static void validateListFields(List reqList, Map<String, String> map) {

		// The collection id stays mandatory even on a patch, and 0 counts as missing.
		if (reqList.getCollectionId() == null || reqList.getCollectionId() == 0) {
			throw new ValidateException("LILI0000005");
		}
		validateListType(reqList.getItemType(), map);
		if (reqList.getType() != null) {
			// Type is optional here, but when it is given it must match one of the three names
			// exactly, including case: "WISHLIST" passes, while "wishlist" throws LILI0000008.
			if (!reqList.getType().equals("WISHLIST") && !reqList.getType().equals("FAVORITES")
					&& !reqList.getType().equals("SAVEFORLATER")) {
				throw new ValidateException("LILI0000008");
			}
		}
	}

	private static void validateListItems(List list) {
		for (ListItem listItem : list.getListItems()) {
			ListHelper.checkIfKeyEmpty(listItem);
		}
	}

	/**
	 * Compares the item type, ignoring case but not spaces, with each entry of the collection's
	 * comma-separated itemType property. With "BOOK,MUSIC", "music" passes and "VIDEO" throws
	 * LILI0000006; with "BOOK, MUSIC" the second entry is " MUSIC", so "MUSIC" fails. A null type,
	 * an empty map or a missing itemType key skips the check.
	 */
	private static void validateListType(String str, Map<String, String> map) {
		boolean flag = false;
		if (str != null && !map.isEmpty() && map.containsKey("itemType")) {
			String[] arrayValue = map.get("itemType").split(",");
			for (String value : arrayValue) {
				if (value.equalsIgnoreCase(str))
					flag = true;
			}
			if (!flag) {
				throw new ValidateException("LILI0000006");
			}
		}
	}
}

/*
 * Validates a new list against the collection it belongs to, with every field required. preProcess
 * reads the collection's properties and runs ListHelper's item-type and duplicate-type checks,
 * then the field checks. It then looks for a list with the same collection, user and name, and
 * finally checks each item with ListHelper.validateListItem. Each step fails with a bare
 * ValidateException code, which preProcess logs and rethrows with a message in the request's
 * locale.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.AccessType;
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
public class ListValidator extends ListCollectionValidator {

	private static final Logger LOGGER = LoggerFactory.getLogger(ListValidator.class);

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

		ListRequestInternal listInt = (ListRequestInternal) inputModel;

		try {
			List list = listInt.getListRequest();

			// Without a collection id there is no collection to read; validateList reports it.
			Optional<CollectionEntity> collection = list.getCollectionId() == null ? Optional.empty()
					: listCollectionRepository.findById(list.getCollectionId());
			// Stays empty when the collection id is null or no collection is found, which makes
			// validateListType accept any item type.
			Map<String, String> propertiesMap = new HashMap<>();
			if (collection.isPresent()) {
				propertiesMap = collection.get().getListCollectionProperties();
			}

			// Both helper calls run before validateList, so they see the request before its
			// required fields are checked and before accessType is defaulted.
			listHelper.validateItemTypeByType(list, propertiesMap);
			listHelper.validateDuplicateListType(list, propertiesMap);
			// This must come before the duplicate-name lookup below, because it guarantees that
			// collection id, user id and name are set when the lookup runs.
			validateList(list, propertiesMap);
			// if Duplicate List Name found
			if (listRepository.existsByCollectionIdAndUserIdAndName(list.getCollectionId(), list.getUserId(),
					list.getName())) {
				throw new ValidateException("LILI00000012");
			}
			if (list.getListItems() != null) {
				validateListItems(list);
			}

		} catch (ValidateException ex) {
			LOGGER.error("Error at ListValidator {}",ex);
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode().getMessage(messageSource,
					null, ex.getErrorCode(), listInt.getLocale()));
		}

	}

	private static void validateList(List list, Map<String, String> map) {
		validateListFields(list, map);
		if (list.getProperties() != null) {
			for (String key : list.getProperties().keySet()) {
				if (key.isEmpty()) {
					throw new ValidateException("LILI0000003");
				}
			}
		}
	}

	private static void validateListFields(List list, Map<String, String> map) {

		if (list.getCollectionId() == null || list.getCollectionId() == 0) {
			throw new ValidateException("LILI0000005");
		}
		if (list.getItemType() == null) {
			throw new ValidateException("LILI0000006");
		}
		validateListType(list.getItemType(), map);
		// Names and user ids made only of spaces count as missing, but they are not trimmed on the
		// request itself.
		if (list.getName() == null || list.getName().trim().isEmpty()) {
			throw new ValidateException("LILI0000004");
		}
		if (list.getUserId() == null || list.getUserId().trim().isEmpty()) {
			throw new ValidateException("LILI0000007");
		}
		// A missing access type is not an error; the request is changed in place to PRIVATE, so
		// later processing sees it set.
		if (list.getAccessType() == null) {
			list.setAccessType(AccessType.PRIVATE);
		}
		// Type is mandatory and must match one of the three names exactly, including case:
		// "FAVORITES" passes, while null or "favorites" throws LILI0000008.
		if (list.getType() == null || !(list.getType().equals("WISHLIST") || list.getType().equals("FAVORITES")
				|| list.getType().equals("SAVEFORLATER"))) {
			throw new ValidateException("LILI0000008");
		}

	}

	private static void validateListItems(List list) {
		for (ListItem listItem : list.getListItems()) {
			ListHelper.validateListItem(listItem);
		}
	}

	/**
	 * Compares the item type, ignoring case, with each comma-separated entry of the collection's
	 * itemType property. With "BOOK,MUSIC", "Book" passes and "VIDEO" throws LILI0000006. Entries
	 * are not trimmed, and an empty map or a missing itemType key skips the check.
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

/*
 * Requires every item in a list item request to carry at least one property and no property with
 * an empty key. The private check throws bare codes: 0002 for a missing array, LILI0000010 for an
 * item without properties and LILI0000003 for an empty key. preProcess catches them, logs them and
 * rethrows with the message resolved in the request's locale.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListItemPropertiesValidator extends ListCollectionValidator {

	private static final Logger LOGGER = LoggerFactory.getLogger(ListItemPropertiesValidator.class);

	@Autowired
	private MessageSource messageSource;

	@Override
	public void preProcess(InputModel inputModel) {

		ListItemRequestInternal listInt = (ListItemRequestInternal) inputModel;

		try {

			ListItem[] listItemList = listInt.getListItemRequest();

			validateListItems(listItemList);

		} catch (ValidateException exception) {
			LOGGER.error("Error at ListItemPropertiesValidator {}", exception);
			throw new ValidateException(exception.getErrorCode(), new ListCollectionResponseCode().getMessage(messageSource,
					null, exception.getErrorCode(), listInt.getLocale()));
		}

	}

	private static void validateListItems(ListItem[] listItems) {

		if (listItems == null) {
			throw new ValidateException("0002");
		}

		for (ListItem listItem : listItems) {
			// Checked per item, so one item without properties fails the whole request even if the
			// others are complete. A key of spaces is not empty and passes the loop below.
			if (listItem.getProperties() == null || listItem.getProperties().isEmpty()) {
				throw new ValidateException("LILI0000010");
			}
			for (String key : listItem.getProperties().keySet()) {
				if (key.isEmpty()) {
					throw new ValidateException("LILI0000003");
				}
			}

		}

	}

}

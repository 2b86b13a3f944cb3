/*
 * Runs ListHelper.validateListItem over every item of a list item request. Any ValidateException
 * it raises becomes one with a message localized for the request's locale. The inherited
 * collection checks are not applied.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListItemValidator extends ListCollectionValidator {

	private static final Logger LOGGER = LoggerFactory.getLogger(ListItemValidator.class);

	@Autowired
	private MessageSource messageSource;

	@Override
	public void preProcess(InputModel inputModel) {
		ListItemRequestInternal listInt = (ListItemRequestInternal) inputModel;

		try {

			ListItem[] listItems = listInt.getListItemRequest();

			validateListItems(listItems);

		} catch (ValidateException ex) {
			LOGGER.error("Error at ListItemValidator {}",ex);
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode().getMessage(messageSource,
					null, ex.getErrorCode(), listInt.getLocale()));
		}
	}

	private static void validateListItems(ListItem[] listItems) {
		// The array is not checked for null. A null array makes the loop throw
		// NullPointerException, which the ValidateException handler in preProcess does not catch,
		// so it carries no localized message.
		for (ListItem listItem : listItems) {
			ListHelper.validateListItem(listItem);
		}
	}

}

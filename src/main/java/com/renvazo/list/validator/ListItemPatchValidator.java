/*
 * Validates the items of a list item patch by running ListHelper.checkIfKeyEmpty on each one. The
 * helpers throw ValidateException with a bare code; preProcess catches it, logs it and rethrows
 * the same code with the message resolved for the request's locale. The inherited collection
 * checks are not called.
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
public class ListItemPatchValidator extends ListCollectionValidator {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ListItemPatchValidator.class);

	@Autowired
	private MessageSource messageSource;

	@Override
	public void preProcess(InputModel inputModel) {
		ListItemRequestInternal listInt = (ListItemRequestInternal) inputModel;

		try {

			ListItem[] listItems = listInt.getListItemRequest();

			validateListItems(listItems);

		} catch (ValidateException e) {
			LOGGER.error("Error at ListItemPatchValidator {}",e);
			throw new ValidateException(e.getErrorCode(), new ListCollectionResponseCode().getMessage(messageSource,
					null, e.getErrorCode(), listInt.getLocale()));
		}
	}

	private static void validateListItems(ListItem[] listItems) {
		// A missing item array is reported as code 0002, as ListItemPropertiesValidator does.
		if (listItems == null) {
			throw new ValidateException("0002");
		}
		// Items are checked in array order, so the first failing item decides the reported code,
		// and a null entry is handed to the helper as it is.
		for (ListItem listItem : listItems) {
			ListHelper.checkIfKeyEmpty(listItem);
		}
	}
}

/*
 * Requires a list request to carry at least one property and no property with an empty key. The
 * private check throws LILI0000010 or LILI0000003; preProcess catches the bare code, logs it and
 * rethrows it with the message resolved for the request's locale. None of the inherited collection
 * checks run.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.exchange.request.ListRequestInternal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListPropertiesValidator extends ListCollectionValidator {

	private static final Logger LOGGER = LoggerFactory.getLogger(ListPropertiesValidator.class);
	
	@Autowired
	private MessageSource messageSource;

	@Override
	public void preProcess(InputModel inputModel) {
		ListRequestInternal listInt = (ListRequestInternal) inputModel;

		try {
			List list = listInt.getListRequest();
			validateList(list);
		} catch (ValidateException ex) {
			LOGGER.error("Error at ListPropertiesValidator {}",ex);
			throw new ValidateException(ex.getErrorCode(), new ListCollectionResponseCode().getMessage(messageSource,
					null, ex.getErrorCode(), listInt.getLocale()));
		}
	}

	private static void validateList(List list) {
		// A null map and an empty map are rejected alike, and a key of only spaces is not empty
		// and is accepted by the loop below.
		if (list.getProperties() == null || list.getProperties().isEmpty()) {
			throw new ValidateException("LILI0000010");
		}
		for (String key : list.getProperties().keySet()) {
			if (key.isEmpty()) {
				throw new ValidateException("LILI0000003");
			}
		}
	}
}

/*
 * Checks the page size of a list listing request. The size must be at least 1 and no more than
 * ListConstants.PAGE_SIZE_LIMIT, and each failure carries its own code. The limit is passed as a
 * message argument so the localized text can show it. The page number is not checked, and the
 * inherited collection checks do not run.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.constant.ListConstants;
import com.renvazo.list.model.exchange.request.ListRequestInternal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListFindAllValidator extends ListCollectionValidator {

    @Autowired
    private MessageSource messageSource;

    @Override
    public void preProcess(InputModel inputModel) {
        ListRequestInternal listCollectionInt = (ListRequestInternal) inputModel;

        // A zero or negative size is caught first, so the limit branch only ever sees positive
        // sizes.
        if (listCollectionInt.getSize() <= 0) {
            throw new ValidateException("PRCO0000009", new ListCollectionResponseCode().getMessage(messageSource, null, "PRCO0000009", listCollectionInt.getLocale()));
        } else if (listCollectionInt.getSize() > ListConstants.PAGE_SIZE_LIMIT) {
            throw new ValidateException("LILI0000017", new ListCollectionResponseCode().getMessage(messageSource, new Object[]{ListConstants.PAGE_SIZE_LIMIT}, "LILI0000017", listCollectionInt.getLocale()));
        }
    }
}

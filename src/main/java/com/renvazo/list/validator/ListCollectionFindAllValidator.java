/*
 * Rejects a collection listing request whose paging is out of range, throwing PRCO0000009 with a
 * message resolved in the request's locale. It replaces the inherited preProcess entirely, so no
 * name or property rules apply.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListCollectionFindAllValidator extends ListCollectionValidator {

    @Autowired
    private MessageSource messageSource;

    @Override
    public void preProcess(InputModel inputModel) {
        CollectionRequestInternal listCollectionInt = (CollectionRequestInternal) inputModel;

        // Pages are zero-based here: page 0 with size 10 passes, while page -1 or size 0 fails. No
        // upper size limit is applied.
        if (listCollectionInt.getPage() < 0 || listCollectionInt.getSize() <= 0) {
            throw new ValidateException("PRCO0000009", new ListCollectionResponseCode().getMessage(messageSource, null, "PRCO0000009", listCollectionInt.getLocale()));
        }

    }
}

/*
 * Checks paging for a list item listing request. A bad page or size fails with PRCO0000009. A size
 * above the limit fails with LILI0000017, which passes PAGE_SIZE_LIMIT as a message argument.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.constant.ListConstants;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListItemFindAllValidator extends ListCollectionValidator {

    @Autowired
    private MessageSource messageSource;

    @Override
    public void preProcess(InputModel inputModel) {
        ListItemRequestInternal listItemCollectionInt = (ListItemRequestInternal) inputModel;

        // Pages start at 1 here: page 1 with size 20 passes, but page 0 fails. An over-limit size
        // is reported only once page and size are both positive.
        if (listItemCollectionInt.getPage() <= 0 || listItemCollectionInt.getSize() <= 0) {
            throw new ValidateException("PRCO0000009", new ListCollectionResponseCode().getMessage(messageSource, null, "PRCO0000009", listItemCollectionInt.getLocale()));
        }
        else if(listItemCollectionInt.getSize() > ListConstants.PAGE_SIZE_LIMIT){
			throw new ValidateException("LILI0000017", new ListCollectionResponseCode().getMessage(messageSource, new Object[]{ListConstants.PAGE_SIZE_LIMIT}, "LILI0000017", listItemCollectionInt.getLocale()));
		}

    }
}

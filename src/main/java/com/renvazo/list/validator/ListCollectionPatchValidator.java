/*
 * Validates a partial update of a collection by checking only its property names, failing with
 * PRCO0000007 and a message in the request's locale. Because preProcess is overridden without
 * calling super, the base class's name and description checks are skipped, so a patch may leave
 * them out.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.exchange.request.CollectionRequest;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionProperty;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListCollectionPatchValidator extends ListCollectionValidator {

    @Autowired
    private MessageSource messageSource;

    @Override
    public void preProcess(InputModel inputModel) {
        CollectionRequestInternal listCollectionInt = (CollectionRequestInternal) inputModel;

        CollectionRequest listCollection = listCollectionInt.getCollectionRequest();

        // A null property list means no properties are being changed and passes. A name made only
        // of spaces is not empty and also passes, since it is not trimmed.
        if (listCollection.getProperties() != null) {
            for (CollectionProperty property : listCollection.getProperties()) {
                if(property.getName() == null || property.getName().isEmpty())
                    throw new ValidateException("PRCO0000007", new ListCollectionResponseCode().getMessage(messageSource, null, "PRCO0000007", listCollectionInt.getLocale()));
            }
        }
    }

}

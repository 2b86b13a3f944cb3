/*
 * Validates a collection create or replace request, throwing a ValidateException whose code and
 * localized message come from ListCollectionResponseCode. The name must be present, is trimmed in
 * place and must fit the bounds on CollectionRequest. The description is optional but is trimmed
 * and capped, and every property needs a name. The list and item validators extend this class but
 * override preProcess without calling super, so none of these checks run through them.
 */
package com.renvazo.list.validator;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.exchange.request.CollectionRequest;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionProperty;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class ListCollectionValidator implements ValidatorComponent {

    @Autowired
    private MessageSource messageSource;

    @Override
    public void preProcess(InputModel inputModel) {
        CollectionRequestInternal listCollectionInt = (CollectionRequestInternal) inputModel;

        CollectionRequest listCollection = listCollectionInt.getCollectionRequest();

        // Checked before trimming so that the trim below never sees a null name; a name of only
        // spaces is rejected here as missing, not as too short.
        if (listCollection.getName() == null || listCollection.getName().trim().isEmpty()) {
            throw new ValidateException("PRCO0000005", new ListCollectionResponseCode().getMessage(messageSource, null, "PRCO0000005", listCollectionInt.getLocale()));
        }

        // Writing the trimmed name back means the length check and later processing see it without
        // padding: "  Gifts  " becomes "Gifts", length 5.
        listCollection.setName(listCollection.getName().trim());

       if (listCollection.getName().length() < CollectionRequest.COLLECTIONNAME_MIN_LENGTH || listCollection.getName().length() > CollectionRequest.COLLECTIONNAME_MAX_LENGTH)
            throw new ValidateException("PRCO0000013", new ListCollectionResponseCode().getMessage(messageSource, null, "PRCO0000013", listCollectionInt.getLocale()));



        if (listCollection.getDescription() != null) {
            // Trimming first keeps surrounding spaces out of the maximum length, and a description
            // of only spaces becomes empty and is accepted.
            listCollection.setDescription(listCollection.getDescription().trim());

            if (!listCollection.getDescription().isEmpty() && listCollection.getDescription().length() > CollectionRequest.COLLECTIONDESCRIPTION_MAX_LENGTH) {
                throw new ValidateException("PRCO0000014", new ListCollectionResponseCode().getMessage(messageSource, null, "PRCO0000014", listCollectionInt.getLocale()));
            }
        }



        if (listCollection.getProperties() != null) {
            for (CollectionProperty property : listCollection.getProperties()) {
                if(property.getName() == null || property.getName().isEmpty())
                    throw new ValidateException("PRCO0000007", new ListCollectionResponseCode().getMessage(messageSource, null, "PRCO0000007", listCollectionInt.getLocale()));
            }
        }
    }

}

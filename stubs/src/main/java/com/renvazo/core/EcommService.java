/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import java.util.Collections;
import java.util.List;

/**
 * A service of the request pipeline: ValidationAspect runs the validators of getValidator(input), in
 * order, before process(input).
 */
public interface EcommService<I extends InputModel, O> {

	O process(I input);

	default List<ValidatorComponent> getValidator() {
		return Collections.emptyList();
	}

	default List<ValidatorComponent> getValidator(I input) {
		return getValidator();
	}
}

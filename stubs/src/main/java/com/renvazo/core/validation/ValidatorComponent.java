/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.validation;

/**
 * Checks (and may normalise) a request before its service processes it.
 */
public interface ValidatorComponent {

	void preProcess(InputModel inputModel);
}

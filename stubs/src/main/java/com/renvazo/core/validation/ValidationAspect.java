/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.validation;

import com.renvazo.core.EcommService;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

/**
 * Runs the validators a service names for its input, in order, before the service processes it.
 */
@Aspect
@Component
public class ValidationAspect {

	@SuppressWarnings("unchecked")
	@Around("execution(* com.renvazo.core.EcommService+.process(..)) && args(input)")
	public Object validate(ProceedingJoinPoint joinPoint, InputModel input) throws Throwable {
		for (ValidatorComponent validator : ((EcommService<InputModel, ?>) joinPoint.getTarget()).getValidator(input)) {
			validator.preProcess(input);
		}
		return joinPoint.proceed();
	}
}

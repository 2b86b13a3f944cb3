/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.web;

import com.renvazo.core.ECommerceException;
import java.util.LinkedHashMap;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.AuthenticationTrustResolverImpl;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * Answers every error as {"code": .., "message": ..}: an ECommerceException with its status (400
 * when it sets none), access errors with 401 (no valid token) or 403, Spring MVC's own errors with
 * their status, anything else with 500 and PREE9999. A missing message is resolved from the code.
 */
@RestControllerAdvice
public class ErrorAdvice extends ResponseEntityExceptionHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(ErrorAdvice.class);

	@Autowired
	private MessageSource messageSource;

	private ResponseEntity<Object> answer(HttpStatus status, String code, String message, Object... args) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("code", code);
		body.put("message", message != null ? message
				: messageSource.getMessage(code, args, code, LocaleContextHolder.getLocale()));
		return ResponseEntity.status(status).body(body);
	}

	@ExceptionHandler(ECommerceException.class)
	public ResponseEntity<Object> handle(ECommerceException ex) {
		HttpStatus status = ex.getHttpStatus() > 0 ? HttpStatus.valueOf(ex.getHttpStatus()) : HttpStatus.BAD_REQUEST;
		return answer(status, ex.getErrorCode(), ex.getMessage(), ex.getArgs());
	}

	@ExceptionHandler({ AccessDeniedException.class, AuthenticationException.class })
	public ResponseEntity<Object> handleAccess(RuntimeException ex) {
		if (ex instanceof AccessDeniedException && !new AuthenticationTrustResolverImpl()
				.isAnonymous(SecurityContextHolder.getContext().getAuthentication())) {
			return answer(HttpStatus.FORBIDDEN, "auth.forbidden", null);
		}
		return answer(HttpStatus.UNAUTHORIZED, "auth.unauthorized", null);
	}

	@ExceptionHandler(Exception.class)
	public ResponseEntity<Object> handleOther(Exception ex) {
		LOGGER.error("Unexpected error", ex);
		return answer(HttpStatus.INTERNAL_SERVER_ERROR, "PREE9999", null);
	}

	@Override
	protected ResponseEntity<Object> handleExceptionInternal(Exception ex, Object body, HttpHeaders headers,
			HttpStatus status, WebRequest request) {
		return answer(status, String.valueOf(status.value()), ex.getMessage());
	}
}

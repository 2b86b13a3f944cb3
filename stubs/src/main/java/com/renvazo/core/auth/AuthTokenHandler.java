/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.auth;

import java.util.Collections;
import java.util.Map;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

/**
 * Reads the user of the current request from the claims of its x-auth-token, which
 * TokenAuthenticationFilter keeps as the authentication's details. Outside a request every value is
 * absent.
 */
@Component
public class AuthTokenHandler {

	static Map<?, ?> claims() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication != null && authentication.getDetails() instanceof Map) {
			return (Map<?, ?>) authentication.getDetails();
		}
		return Collections.emptyMap();
	}

	private static String claim(String name) {
		Object value = claims().get(name);
		return value == null ? null : value.toString();
	}

	public String getUserIdAsString() {
		return claim("userId");
	}

	public String getActingUserIdAsString() {
		return claim("actingUserId");
	}

	/**
	 * @return the user id, or 0 when the token carries none or a non-numeric one
	 */
	public long getUserId() {
		try {
			return Long.parseLong(getUserIdAsString());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public static Long getBusinessId() {
		String businessId = claim("businessId");
		return businessId == null ? null : Long.valueOf(businessId);
	}
}

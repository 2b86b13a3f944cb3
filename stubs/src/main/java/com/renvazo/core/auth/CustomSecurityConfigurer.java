/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.auth;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * A service's own part of the security set-up: its HTTP settings, and the business a collection
 * belongs to, so that a grant on a business covers the business's collections.
 */
public interface CustomSecurityConfigurer {

	void customConfigure(HttpSecurity httpSecurity);

	/**
	 * @return the collection's business id, or -1 when there is none
	 */
	Long getBusinessId(Long collectionId);
}

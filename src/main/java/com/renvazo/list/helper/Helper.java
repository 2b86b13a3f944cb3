/*
 * Reads user identity from the AuthTokenHandler. A missing user id defaults to "0", and a real
 * acting user id is preferred over the user id.
 */
package com.renvazo.list.helper;

import com.renvazo.core.auth.AuthTokenHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Helper {

	@Autowired
	private AuthTokenHandler authTokenHandler;

	
	public String getUserId() {
		String userId = authTokenHandler.getUserIdAsString();
		if (userId == null || userId.isEmpty()) {
			userId = "0";
		}
		return userId;
	}
	
	public String getActingUserIdOrUserId() {
		String actingUserId = authTokenHandler.getActingUserIdAsString();
		// Treats an acting id of "0" as absent. The fallback user id is returned as is and may be
		// null or empty, unlike the result of getUserId.
		if(actingUserId == null || actingUserId.isEmpty() || "0".equals(actingUserId)) {
			actingUserId = authTokenHandler.getUserIdAsString();
		}
		return actingUserId;
	}
}

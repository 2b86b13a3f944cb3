/*
 * Stand-in for the Authorization service that issues x-auth-token: it signs the claims it is given
 * with the secret the List service verifies with (renvazo.auth.jwt.secret of application.yml).
 */
package com.renvazo.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.io.ClassPathResource;

/**
 * Prints a signed token for the claims JSON given as first argument, valid for the seconds given as
 * second argument (3600 by default; a negative number gives an expired token).
 */
public final class TokenStandIn {

	private TokenStandIn() {
	}

	public static String mint(String claimsJson, long secondsValid) throws IOException {
		YamlPropertiesFactoryBean settings = new YamlPropertiesFactoryBean();
		settings.setResources(new ClassPathResource("application.yml"));
		String secret = settings.getObject().getProperty("renvazo.auth.jwt.secret");
		@SuppressWarnings("unchecked")
		Map<String, Object> claims = new ObjectMapper().readValue(claimsJson, Map.class);
		return Jwts.builder().setClaims(claims)
				.setExpiration(new Date(System.currentTimeMillis() + secondsValid * 1000))
				.signWith(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8))).compact();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(mint(args[0], args.length > 1 ? Long.parseLong(args[1]) : 3600));
	}
}

/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.auth;

import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Verifies the HS256 token in header x-auth-token (signature and expiry) and authenticates the
 * request with its claims as details. A request without a valid token stays anonymous, so a guarded
 * method answers 401.
 */
public class TokenAuthenticationFilter extends OncePerRequestFilter {

	public static final String HEADER = "x-auth-token";

	private static final Logger LOGGER = LoggerFactory.getLogger(TokenAuthenticationFilter.class);

	private final Key key;

	public TokenAuthenticationFilter(String secret) {
		this.key = Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String token = request.getHeader(HEADER);
		if (token != null && !token.trim().isEmpty()) {
			try {
				Map<String, Object> claims = new HashMap<>(
						Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(token.trim()).getBody());
				List<GrantedAuthority> authorities = new ArrayList<>();
				for (Map<?, ?> role : GrantExpressionRoot.grants(claims, "roles")) {
					authorities.add(new SimpleGrantedAuthority(String.valueOf(role.get("name"))));
				}
				UsernamePasswordAuthenticationToken authentication = new UsernamePasswordAuthenticationToken(
						claims.get("userId"), token, authorities);
				authentication.setDetails(claims);
				SecurityContextHolder.getContext().setAuthentication(authentication);
			} catch (JwtException | IllegalArgumentException e) {
				LOGGER.info("Rejected x-auth-token: {}", e.getMessage());
			}
		}
		chain.doFilter(request, response);
	}
}

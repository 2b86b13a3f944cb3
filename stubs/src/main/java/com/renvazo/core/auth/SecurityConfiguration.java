/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.auth;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.expression.method.DefaultMethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionOperations;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.authentication.AuthenticationTrustResolverImpl;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AnonymousAuthenticationFilter;

/**
 * Web security lets every URL through, with CSRF off, and authenticates the x-auth-token;
 * @PreAuthorize decides, with the functions of GrantExpressionRoot.
 */
@Configuration
@EnableWebSecurity
public class SecurityConfiguration extends WebSecurityConfigurerAdapter {

	@Value("${renvazo.auth.jwt.secret}")
	private String secret;

	@Autowired
	private ApplicationContext context;

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		http.csrf().disable()
				.addFilterBefore(new TokenAuthenticationFilter(secret), AnonymousAuthenticationFilter.class)
				.authorizeRequests().anyRequest().permitAll();
		for (CustomSecurityConfigurer configurer : context.getBeansOfType(CustomSecurityConfigurer.class).values()) {
			configurer.customConfigure(http);
		}
	}

	@Configuration
	@EnableGlobalMethodSecurity(prePostEnabled = true)
	public static class MethodSecurity extends GlobalMethodSecurityConfiguration {

		@Autowired
		private ApplicationContext context;

		@Override
		protected MethodSecurityExpressionHandler createExpressionHandler() {
			return new DefaultMethodSecurityExpressionHandler() {
				@Override
				protected MethodSecurityExpressionOperations createSecurityExpressionRoot(Authentication authentication,
						MethodInvocation invocation) {
					GrantExpressionRoot root = new GrantExpressionRoot(authentication, context);
					root.setThis(invocation.getThis());
					root.setPermissionEvaluator(getPermissionEvaluator());
					root.setTrustResolver(new AuthenticationTrustResolverImpl());
					root.setRoleHierarchy(getRoleHierarchy());
					return root;
				}
			};
		}
	}
}

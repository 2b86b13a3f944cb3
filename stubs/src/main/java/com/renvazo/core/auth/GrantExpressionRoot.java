/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.auth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import org.springframework.context.ApplicationContext;
import org.springframework.security.access.expression.SecurityExpressionRoot;
import org.springframework.security.access.expression.method.MethodSecurityExpressionOperations;
import org.springframework.security.core.Authentication;

/**
 * The functions the @PreAuthorize expressions call. A grant is an entry of the token's "roles" or
 * "privileges" claim: {"name", "service", "collectionId", "businessId"}.
 */
public class GrantExpressionRoot extends SecurityExpressionRoot implements MethodSecurityExpressionOperations {

	private static final String ROLES = "roles";
	private static final String PRIVILEGES = "privileges";

	private final ApplicationContext context;
	private Object filterObject;
	private Object returnObject;
	private Object target;

	public GrantExpressionRoot(Authentication authentication, ApplicationContext context) {
		super(authentication);
		this.context = context;
	}

	static List<Map<?, ?>> grants(Map<?, ?> claims, String kind) {
		List<Map<?, ?>> grants = new ArrayList<>();
		if (claims.get(kind) instanceof List) {
			for (Object grant : (List<?>) claims.get(kind)) {
				if (grant instanceof Map) {
					grants.add((Map<?, ?>) grant);
				}
			}
		}
		return grants;
	}

	private static boolean same(Object claim, Object value) {
		return claim != null && value != null && claim.toString().equals(value.toString());
	}

	private boolean granted(String kind, String name, Predicate<Map<?, ?>> scope) {
		return grants(AuthTokenHandler.claims(), kind).stream().anyMatch(g -> same(g.get("name"), name) && scope.test(g));
	}

	/**
	 * A grant for that service on the collection itself, or one without a collection on the
	 * collection's business.
	 */
	private boolean grantedForServiceAndCollection(String kind, String name, String service, Long collectionId) {
		return granted(kind, name, g -> same(g.get("service"), service) && (same(g.get("collectionId"), collectionId)
				|| g.get("collectionId") == null && same(g.get("businessId"), businessOf(collectionId))));
	}

	/**
	 * Looked up at evaluation time, so the security set-up does not create the service's beans.
	 */
	private Long businessOf(Long collectionId) {
		Long businessId = -1L;
		for (CustomSecurityConfigurer configurer : context.getBeansOfType(CustomSecurityConfigurer.class).values()) {
			businessId = configurer.getBusinessId(collectionId);
		}
		return businessId;
	}

	public boolean hasRoleForServiceAndCollection(String role, String service, Long collectionId) {
		return grantedForServiceAndCollection(ROLES, role, service, collectionId);
	}

	public boolean hasPrivilegeForServiceAndCollection(String privilege, String service, Long collectionId) {
		return grantedForServiceAndCollection(PRIVILEGES, privilege, service, collectionId);
	}

	public boolean hasRoleForBusinessById(String role, long businessId) {
		return granted(ROLES, role, g -> same(g.get("businessId"), businessId));
	}

	public boolean hasPrivilegeForBusinessById(String privilege, long businessId) {
		return granted(PRIVILEGES, privilege, g -> same(g.get("businessId"), businessId));
	}

	public boolean hasRoleByName(String role) {
		return granted(ROLES, role, Objects::nonNull);
	}

	public boolean hasPrivilege(String privilege) {
		return granted(PRIVILEGES, privilege, Objects::nonNull);
	}

	/**
	 * True when the token grants any role at all.
	 */
	public boolean hasAnyRole() {
		return !grants(AuthTokenHandler.claims(), ROLES).isEmpty();
	}

	@Override
	public void setFilterObject(Object filterObject) {
		this.filterObject = filterObject;
	}

	@Override
	public Object getFilterObject() {
		return filterObject;
	}

	@Override
	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}

	@Override
	public Object getReturnObject() {
		return returnObject;
	}

	void setThis(Object target) {
		this.target = target;
	}

	@Override
	public Object getThis() {
		return target;
	}
}

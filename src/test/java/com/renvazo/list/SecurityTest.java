/*
 * Checks who may call what: grants scoped to one collection or one business, a list admin's reach
 * over collections, refused tokens, and the rule for reading collection attribute definitions.
 * Each test writes out its token claims, mostly minted through token(), and creates its
 * collections under its own business id.
 */
package com.renvazo.list;

import static org.junit.Assert.assertEquals;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import org.junit.Test;

public class SecurityTest extends ServiceTestBase {

	/**
	 * Minimal valid list body: a WISHLIST of SKU.
	 */
	private static final String NEW_LIST = "{\"name\":\"Security list\",\"type\":\"WISHLIST\",\"itemType\":\"SKU\"}";

	@Test
	public void aUserGrantedOnACollectionWorksThereOnly() throws Exception {
		long granted = createCollection(11, "Granted");
		long other = createCollection(11, "Other");
		// The token's only role is scoped to the granted collection.
		String user = userToken("301", granted);
		assertEquals(201, call("POST", "/lists", NEW_LIST, "x-auth-token", user, "x-collection-id", "" + granted).status);
		// Same token and body in another collection of the same business: a valid token without
		// the grant gets 403, not 401.
		Answer refused = call("POST", "/lists", NEW_LIST, "x-auth-token", user, "x-collection-id", "" + other);
		assertEquals(403, refused.status);
		assertEquals("auth.forbidden", refused.body.get("code").asText());
	}

	@Test
	public void aListAdminReadsTheCollectionsOfItsBusinessOnly() throws Exception {
		createCollection(12, "Admin's");
		// adminToken(12) carries ROLE_LIST_ADMIN for business 12 only, so the request for business
		// 13 is refused.
		String admin = adminToken(12);
		Answer own = call("GET", "/collections?businessId=12", null, "x-auth-token", admin);
		assertEquals(200, own.status);
		assertEquals("Admin's", own.body.get("collections").get(0).get("name").asText());
		assertEquals(403, call("GET", "/collections?businessId=13", null, "x-auth-token", admin).status);
	}

	@Test
	public void aGrantOnABusinessCoversItsCollections() throws Exception {
		long collection = createCollection(14, "Of the business");
		// Neither token has a collectionId; only the one whose businessId matches the collection's
		// business (14) may work there.
		String granted = token("{\"userId\":\"302\",\"roles\":[{\"name\":\"ROLE_REG_USER\",\"service\":\"list\",\"businessId\":14}]}");
		String otherBusiness = token("{\"userId\":\"302\",\"roles\":[{\"name\":\"ROLE_REG_USER\",\"service\":\"list\",\"businessId\":15}]}");
		assertEquals(201, call("POST", "/lists", NEW_LIST, "x-auth-token", granted, "x-collection-id", "" + collection).status);
		assertEquals(403, call("GET", "/lists", null, "x-auth-token", otherBusiness, "x-collection-id", "" + collection).status);
	}

	@Test
	public void anExpiredTokenOrOneSignedWithAnotherSecretIsUnauthorized() throws Exception {
		long collection = createCollection(16, "Tokens");
		String claims = "{\"userId\":\"303\",\"roles\":[{\"name\":\"ROLE_REG_USER\",\"service\":\"list\",\"collectionId\":" + collection + "}]}";
		// Minted with a negative lifetime, so it has expired when sent.
		String expired = com.renvazo.stubs.TokenStandIn.mint(claims, -60);
		// Same claims and an expiry a minute ahead (60000 ms), but signed with a key from a
		// different secret; hmacShaKeyFor needs at least 32 bytes, which this text has.
		String forged = Jwts.builder().setClaims(JSON.readValue(claims, Map.class)).setExpiration(new Date(System.currentTimeMillis() + 60000))
				.signWith(Keys.hmacShaKeyFor("another-secret-another-secret-another-secret".getBytes(StandardCharsets.UTF_8))).compact();
		// Both must get 401 with auth.unauthorized, unlike the 403 given to a valid token without
		// the grant.
		for (String token : new String[] { expired, forged }) {
			Answer answer = call("GET", "/lists", null, "x-auth-token", token, "x-collection-id", "" + collection);
			assertEquals(401, answer.status);
			assertEquals("auth.unauthorized", answer.body.get("code").asText());
		}
	}

	@Test
	public void attributeDefinitionsNeedAnyRoleOrTheViewPrivilege() throws Exception {
		// A role on an unrelated collection (999) is enough here, as only the presence of some
		// role counts.
		String anyRole = token("{\"userId\":\"304\",\"roles\":[{\"name\":\"ROLE_GUEST\",\"service\":\"list\",\"collectionId\":999}]}");
		String viewPrivilege = token("{\"userId\":\"304\",\"privileges\":[{\"name\":\"list/view/collection\"}]}");
		// A token with only another privilege and no roles gets 403.
		String nothing = token("{\"userId\":\"304\",\"privileges\":[{\"name\":\"list/view/list\"}]}");
		assertEquals(200, call("GET", "/collections/properties?businessId=1", null, "x-auth-token", anyRole).status);
		assertEquals(200, call("GET", "/collections/properties?businessId=1", null, "x-auth-token", viewPrivilege).status);
		assertEquals(403, call("GET", "/collections/properties?businessId=1", null, "x-auth-token", nothing).status);
	}
}

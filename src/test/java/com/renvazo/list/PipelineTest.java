/*
 * Checks the error answers of the request pipeline: each test sends one refused request and,
 * through assertError, compares the status with the code and resolved message of the JSON body. It
 * also covers a collection whose listValidators property swaps which validators run, and a request
 * refused before any service because a required header is missing.
 */
package com.renvazo.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Validators run before each service, and errors answer with their status, code and message.
 */
public class PipelineTest extends ServiceTestBase {

	/**
	 * List body template: the first %s is the type, the second the properties object as raw JSON.
	 */
	private static final String LIST = "{\"name\":\"Pipeline list\",\"type\":\"%s\",\"itemType\":\"SKU\",\"properties\":%s}";

	/**
	 * The raw answer text is the failure message of the status check, so a wrong status shows the
	 * body.
	 */
	private void assertError(Answer answer, int status, String code, String message) {
		assertEquals(answer.text, status, answer.status);
		assertEquals(code, answer.body.get("code").asText());
		assertEquals(message, answer.body.get("message").asText());
	}

	@Test
	public void aBlankCollectionNameIsRefusedWithItsText() throws Exception {
		Answer answer = call("POST", "/collections?businessId=21", "{\"name\":\"  \",\"status\":\"ACTIVE\"}",
				"x-auth-token", adminToken(21));
		assertError(answer, 400, "PRCO0000005", "The collection name must not be blank.");
	}

	@Test
	public void anUnknownCollectionIsNotFoundNamingItsId() throws Exception {
		Answer answer = call("GET", "/collections/999999?businessId=21", null, "x-auth-token", adminToken(21));
		assertError(answer, 404, "LICO0000002", "The collection 999999 was not found.");
	}

	@Test
	public void aListPropertyWithAnEmptyKeyIsRefused() throws Exception {
		long collection = createCollection(21, "Empty keys");
		Answer answer = call("POST", "/lists", String.format(LIST, "WISHLIST", "{\"\":\"x\"}"), "x-auth-token",
				userToken("401", collection), "x-collection-id", "" + collection);
		assertError(answer, 400, "LILI0000003", "The property key must not be blank.");
	}

	@Test
	public void aPageOfMoreThanFiftyListsIsRefusedNamingTheLimit() throws Exception {
		long collection = createCollection(21, "Page size");
		// 51 is one more than the limit the message names.
		Answer answer = call("GET", "/lists?size=51", null, "x-auth-token", userToken("401", collection),
				"x-collection-id", "" + collection);
		assertError(answer, 400, "LILI0000017", "The page size must not be greater than 50.");
	}

	@Test
	public void theValidatorsNamedByTheCollectionRunInPlaceOfTheDefault() throws Exception {
		long collection = createCollection(21, "Own validators", "listValidators",
				"com.renvazo.list.validator.ListPropertiesValidator");
		String user = userToken("402", collection);
		// ListValidator would refuse the type; ListPropertiesValidator wants properties.
		assertEquals(201, call("POST", "/lists", String.format(LIST, "ANY", "{\"a\":\"b\"}"), "x-auth-token", user,
				"x-collection-id", "" + collection).status);
		// Same user and collection, now with empty properties: the named validator still refuses
		// them.
		assertError(call("POST", "/lists", String.format(LIST, "WISHLIST", "{}"), "x-auth-token", user,
				"x-collection-id", "" + collection), 400, "LILI0000010", "The properties must not be empty.");
	}

	@Test
	public void aRequestSpringRefusesIsAnsweredAsJson() throws Exception {
		// No x-collection-id header is sent, so Spring itself refuses the request; the answer is
		// still JSON, with the status as its code and the missing header named in the message.
		Answer answer = call("GET", "/lists", null, "x-auth-token", userToken("401", 1));
		assertEquals(400, answer.status);
		assertEquals("400", answer.body.get("code").asText());
		assertTrue(answer.body.get("message").asText().contains("x-collection-id"));
	}
}

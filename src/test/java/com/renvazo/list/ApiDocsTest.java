/*
 * Fetches the generated Swagger description and checks that no ${ placeholder is left unresolved,
 * that the service description and the summary of POST /lists read as expected, and that the
 * Swagger UI page loads.
 */
package com.renvazo.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ApiDocsTest extends ServiceTestBase {

	@Test
	public void theApiDescriptionHasEveryTextResolved() throws Exception {
		Answer docs = call("GET", "/v2/api-docs", null);
		assertEquals(200, docs.status);
		assertFalse(docs.text.contains("${"));
		assertTrue(docs.body.get("info").get("description").asText().startsWith("The List service allows"));
		assertEquals("Create a list", docs.body.get("paths").get("/lists").get("post").get("summary").asText());
		assertEquals(200, call("GET", "/swagger-ui.html", null).status);
	}
}

package com.renvazo.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/**
 * Collections, their properties and the attribute definitions.
 */
public class CollectionTest extends ServiceTestBase {

	/**
	 * Turns an answer's properties array into a name-to-value map; a repeated name keeps its last
	 * value, and an entry without a value field throws.
	 */
	private static Map<String, String> properties(JsonNode body) {
		Map<String, String> properties = new HashMap<>();
		body.get("properties").forEach(p -> properties.put(p.get("name").asText(), p.get("value").asText()));
		return properties;
	}

	private Answer as(long business, String method, String path, Object body) throws Exception {
		// Uses & when the path already has a query string, so /collections?size=1 becomes
		// /collections?size=1&businessId=32.
		return call(method, path + (path.contains("?") ? "&" : "?") + "businessId=" + business, body, "x-auth-token",
				adminToken(business));
	}

	@Test
	public void aCollectionIsCreatedWithTheKnownPropertiesAndTheDefaults() throws Exception {
		// Properties follow the name as name-value pairs; unknown is expected to be dropped and
		// listValidators to be filled with a default because it is not given.
		long id = createCollection(31, "Created", "itemType", "SKU,BUNDLE", "unknown", "x");
		Map<String, String> properties = properties(as(31, "GET", "/collections/" + id, null).body);
		assertEquals("SKU,BUNDLE", properties.get("itemType"));
		assertEquals("com.renvazo.list.validator.ListValidator", properties.get("listValidators"));
		assertFalse(properties.containsKey("unknown"));
	}

	@Test
	public void collectionsAreListedWithAFilterAndASort() throws Exception {
		// Of Apples, Pears and Plums, LIKE P keeps Pears and Plums; sorted descending that is
		// Plums then Pears, so page 2 of size 1 holds Pears and the total is 2.
		createCollection(32, "Apples");
		createCollection(32, "Pears");
		createCollection(32, "Plums");
		String filters = URLEncoder.encode("{\"filters\":[{\"field\":\"name\",\"operation\":\"LIKE\",\"value\":\"P\"}]}", StandardCharsets.UTF_8);
		String sort = URLEncoder.encode("{\"sort\":[{\"field\":\"name\",\"direction\":\"DESC\"}]}", StandardCharsets.UTF_8);
		Answer answer = as(32, "GET", "/collections?size=1&page=2&filters=" + filters + "&sort=" + sort, null);
		assertEquals(answer.text, 200, answer.status);
		assertEquals("Pears", answer.body.get("collections").get(0).get("name").asText());
		assertEquals(2, answer.body.get("pageableInfo").get("totalCount").asInt());
		// Apples in business 30 must not count for business 32, so the OR expression matches only
		// the Apples of business 32, giving a total of 1.
		createCollection(30, "Apples");
		String either = URLEncoder.encode("name = \"Apples\" OR name = \"Kiwis\"", StandardCharsets.UTF_8);
		assertEquals(1, as(32, "GET", "/collections?filters=" + either, null).body.get("pageableInfo").get("totalCount").asInt());
		// A field collections lack (colour) is refused with 400 in both sort and filter; the
		// replace works on the encoded text because letters stay unencoded.
		assertEquals(400, as(32, "GET", "/collections?sort=" + sort.replace("name", "colour"), null).status);
		assertEquals(400, as(32, "GET", "/collections?filters=" + filters.replace("name", "colour"), null).status);
	}

	@Test
	public void aCollectionIsReadInItsBusinessOnly() throws Exception {
		long id = createCollection(33, "Read");
		assertEquals("Read", as(33, "GET", "/collections/" + id, null).body.get("name").asText());
		assertEquals(404, as(34, "GET", "/collections/" + id, null).status);
	}

	@Test
	public void aCollectionIsRenamedButNotToTheNameOfAnother() throws Exception {
		long id = createCollection(35, "Old name");
		createCollection(35, "Taken");
		Answer renamed = as(35, "PUT", "/collections/" + id, "{\"name\":\"New name\",\"status\":\"ACTIVE\"}");
		assertEquals(renamed.text, 202, renamed.status);
		assertEquals("New name", as(35, "GET", "/collections/" + id, null).body.get("name").asText());
		// TAKEN and taken differ from Taken only in case yet are refused on update and create, so
		// names are compared ignoring case.
		Answer refused = as(35, "PUT", "/collections/" + id, "{\"name\":\"TAKEN\",\"status\":\"ACTIVE\"}");
		assertEquals("validation.collections.duplicate", refused.body.get("code").asText());
		assertEquals(400, as(35, "POST", "/collections", "{\"name\":\"taken\",\"status\":\"ACTIVE\"}").status);
	}

	@Test
	public void aPropertyIsReadByName() throws Exception {
		long id = createCollection(36, "Property", "itemType", "BUNDLE");
		Answer answer = as(36, "GET", "/collections/" + id + "/properties/itemType", null);
		assertEquals("BUNDLE", answer.body.get("value").asText());
		// An unknown property name answers with the code PRCO0000010 instead of a value.
		assertEquals("PRCO0000010", as(36, "GET", "/collections/" + id + "/properties/unknown", null).body.get("code").asText());
	}

	@Test
	public void thePropertiesAreReplacedThenPatched() throws Exception {
		long id = createCollection(37, "Replaced", "itemType", "BUNDLE", "allowSingleListType", "FAVORITES");
		// PUT replaces the whole property set: itemType, absent from the body, comes back as SKU
		// rather than the BUNDLE it was created with.
		Answer replaced = as(37, "PUT", "/collections/" + id + "/properties",
				"[{\"name\":\"allowSingleListType\",\"value\":\"WISHLIST\"}]");
		assertEquals(replaced.text, 202, replaced.status);
		assertEquals("SKU", properties(replaced.body).get("itemType"));
		// This read leaves the collection cached before the patch, so the read after it shows
		// whether the patch is seen through that cache.
		as(37, "GET", "/collections/" + id, null);
		// PATCH changes only the named property; allowSingleListType keeps the WISHLIST set by the
		// replace.
		Answer patched = as(37, "PATCH", "/collections/" + id + "/properties", "[{\"name\":\"itemType\",\"value\":\"PART\"}]");
		assertEquals(patched.text, 202, patched.status);
		Map<String, String> properties = properties(as(37, "GET", "/collections/" + id, null).body);
		assertEquals("PART", properties.get("itemType"));
		assertEquals("WISHLIST", properties.get("allowSingleListType"));
		// 13 matches the number of attribute definitions in theAttributeDefinitionsAreListed, so
		// every defined property is present after the patch.
		assertEquals(13, properties.size());
	}

	@Test
	public void aRepeatedPropertyNameIsRefused() throws Exception {
		// Two entries named itemType in one create body are refused with 400 and the duplicate-key
		// code, whatever their values.
		Answer answer = as(38, "POST", "/collections",
				"{\"name\":\"Repeated\",\"status\":\"ACTIVE\",\"properties\":[{\"name\":\"itemType\",\"value\":\"A\"},{\"name\":\"itemType\",\"value\":\"B\"}]}");
		assertEquals(400, answer.status);
		assertEquals("validation.collection.property.key.duplicate", answer.body.get("code").asText());
	}

	@Test
	public void theAttributeDefinitionsAreListed() throws Exception {
		// The definitions take no collection id; only the business parameter and admin token are
		// sent.
		Answer answer = as(39, "GET", "/collections/properties", null);
		assertEquals(200, answer.status);
		assertEquals(13, answer.body.size());
		assertTrue(answer.text.contains("\"name\":\"mergeGuestWinner\""));
	}
}

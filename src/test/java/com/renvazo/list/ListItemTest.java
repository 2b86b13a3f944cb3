/*
 * Tests one user's list at a time: setUp makes a new collection and list for the given user id and
 * adds three items, and every later request goes through as, which prefixes the current items path
 * and sends that user's token and collection header. The tests cover adding with its duplicate and
 * validation codes, paging with sort and filter, reading an item only through its own list,
 * patching, deleting, and the four verbs on item properties. The fields are shared state set by
 * setUp, and anItemIsReadInItsListOnly points items at a second list partway through.
 */
package com.renvazo.list;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * List items and list item properties, under /lists/{listId}/listItems.
 */
public class ListItemTest extends ServiceTestBase {

	private long collection;
	private String user;
	/**
	 * Items path of the current list, /lists/{id}/listItems; as appends to it, so an empty path
	 * means the item collection itself.
	 */
	private String items;

	private Answer as(String method, String path, Object body) throws Exception {
		return call(method, items + path, body, "x-auth-token", user, "x-collection-id", "" + collection);
	}

	/**
	 * Returns the items path of a new list rather than the list id that the inherited createList
	 * it calls returns.
	 */
	private String createList(String name) throws Exception {
		return "/lists/" + createList(user, collection, "{\"name\":\"" + name + "\",\"type\":\"WISHLIST\",\"itemType\":\"SKU\"}")
				+ "/listItems";
	}

	/** A list of the user with the items Shoe, Hat and Bag (keys S1, S2, S3). */
	private JsonNode setUp(String userId) throws Exception {
		collection = createCollection(51, "Items of " + userId);
		user = userToken(userId, collection);
		items = createList("Items");
		// Only Hat has a property (size M), which the patch and property tests rely on.
		Answer added = as("POST", "", "[{\"key\":\"S1\",\"name\":\"Shoe\",\"storeId\":\"1\"},{\"key\":\"S2\",\"name\":\"Hat\",\"storeId\":\"1\","
				+ "\"properties\":{\"size\":\"M\"}},{\"key\":\"S3\",\"name\":\"Bag\",\"storeId\":\"1\"}]");
		assertEquals(added.text, 201, added.status);
		return added.body.get("listItems");
	}

	/**
	 * Keeps the names in the order the answer lists them.
	 */
	private static List<String> names(Answer answer) {
		List<String> names = new ArrayList<>();
		answer.body.get("listItems").forEach(item -> names.add(item.get("name").asText()));
		return names;
	}

	@Test
	public void itemsAreAddedWithKeyAndNameOnceEach() throws Exception {
		JsonNode added = setUp("601");
		assertEquals(3, added.size());
		// Ids of items added together are consecutive numbers, such as Shoe 7 and Hat 8.
		assertEquals(added.get(0).get("id").asLong() + 1, added.get(1).get("id").asLong());
		// The same key in the same store is refused with LIIT0000001, while the same key with
		// storeId 2 is accepted.
		assertEquals("LIIT0000001", as("POST", "", "[{\"key\":\"S1\",\"name\":\"Again\",\"storeId\":\"1\"}]").body.get("code").asText());
		assertEquals(201, as("POST", "", "[{\"key\":\"S1\",\"name\":\"Elsewhere\",\"storeId\":\"2\"}]").status);
		// A name of one space is refused as blank, not only an empty name, and a missing key has
		// its own code.
		assertEquals("LILI0000004", as("POST", "", "[{\"key\":\"S4\",\"name\":\" \",\"storeId\":\"1\"}]").body.get("code").asText());
		assertEquals("LILI0000003", as("POST", "", "[{\"name\":\"No key\",\"storeId\":\"1\"}]").body.get("code").asText());
	}

	@Test
	public void itemsArePagedSortedAndFiltered() throws Exception {
		setUp("602");
		String sort = URLEncoder.encode("{\"sort\":[{\"field\":\"name\",\"direction\":\"ASC\"}]}", StandardCharsets.UTF_8);
		// By name the items are Bag, Hat, Shoe; with size 2, page 1 holds Bag and Hat and page 2
		// holds Shoe, and totalCount stays 3 on every page.
		assertEquals(List.of("Bag", "Hat"), names(as("GET", "?size=2&sort=" + sort, null)));
		Answer second = as("GET", "?size=2&page=2&sort=" + sort, null);
		assertEquals(List.of("Shoe"), names(second));
		assertEquals(3, second.body.get("pageableInfo").get("totalCount").asInt());
		// LIKE a matches Bag and Hat but not Shoe, and the sort still applies to the filtered
		// items.
		String filters = URLEncoder.encode("{\"filters\":[{\"field\":\"name\",\"operation\":\"LIKE\",\"value\":\"a\"}]}", StandardCharsets.UTF_8);
		assertEquals(List.of("Bag", "Hat"), names(as("GET", "?filters=" + filters + "&sort=" + sort, null)));
	}

	@Test
	public void anItemIsReadInItsListOnly() throws Exception {
		JsonNode added = setUp("603");
		String hat = added.get(1).get("id").asText();
		assertEquals("Hat", as("GET", "/" + hat, null).body.get("listItems").get(0).get("name").asText());
		// Pointing items at a second list of the same user makes the Hat id unknown there, so item
		// ids are looked up within one list.
		items = createList("Another");
		assertEquals("LIIT0000002", as("GET", "/" + hat, null).body.get("code").asText());
	}

	@Test
	public void anItemIsPatchedButNotOntoTheKeyOfAnother() throws Exception {
		JsonNode added = setUp("604");
		String hat = added.get(1).get("id").asText();
		// This read caches the item first, so the read after the patch shows whether the new name
		// is seen rather than a stale copy.
		as("GET", "/" + hat, null);
		// A PATCH with only a name leaves the other fields, properties included, as they were.
		assertEquals(202, as("PATCH", "/" + hat, "{\"name\":\"Cap\"}").status);
		JsonNode item = as("GET", "/" + hat, null).body.get("listItems").get(0);
		assertEquals("Cap", item.get("name").asText());
		assertEquals("M", item.get("properties").get("size").asText());
		// Moving Hat onto Shoe's key S1 in the same store is refused with the duplicate code.
		assertEquals("LIIT0000001", as("PATCH", "/" + hat, "{\"key\":\"S1\"}").body.get("code").asText());
	}

	@Test
	public void anItemIsDeleted() throws Exception {
		JsonNode added = setUp("605");
		String bag = added.get(2).get("id").asText();
		as("GET", "/" + bag, null);
		assertEquals(202, as("DELETE", "/" + bag, null).status);
		assertEquals("LIIT0000002", as("GET", "/" + bag, null).body.get("code").asText());
		// With no sort the remaining items keep their creation order.
		assertEquals(List.of("Shoe", "Hat"), names(as("GET", "", null)));
	}

	@Test
	public void itemPropertiesAreAddedReplacedPatchedAndDeleted() throws Exception {
		JsonNode added = setUp("606");
		String path = "/" + added.get(1).get("id").asText() + "/listItemProperties";
		// POST adds to the existing map (size M stays), PUT replaces the whole map, PATCH on a
		// name sets one value from a raw string body, and PATCH on a name no longer present
		// (colour, dropped by the PUT) is refused with LIPR0000002.
		assertJson("{\"colour\":\"red\",\"size\":\"M\"}", as("POST", path, "{\"colour\":\"red\"}").body.get("listItems").get(0).get("properties"));
		assertJson("{\"fit\":\"slim\",\"size\":\"L\"}", as("PUT", path, "{\"fit\":\"slim\",\"size\":\"L\"}").body.get("listItems").get(0).get("properties"));
		assertEquals("XL", as("PATCH", path + "/size", "XL").body.get("listItems").get(0).get("properties").get("size").asText());
		assertEquals("LIPR0000002", as("PATCH", path + "/colour", "red").body.get("code").asText());
		// After fit is deleted only size XL remains, read back through the item itself.
		assertEquals(202, as("DELETE", path + "/fit", null).status);
		assertJson("{\"size\":\"XL\"}", as("GET", "/" + added.get(1).get("id").asText(), null).body.get("listItems").get(0)
				.get("properties"));
	}
}

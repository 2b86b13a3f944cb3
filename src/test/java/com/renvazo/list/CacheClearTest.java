/*
 * Fills the collection, list and list-item caches by reading one of each through the API, then
 * clears them through DELETE /cache/clear and checks each entry directly through the Spring cache
 * manager. The keys checked are built here in the form the service is expected to use, so a change
 * to that form makes readEach fail before any clear is tried.
 */
package com.renvazo.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * DELETE /cache/clear empties one entry of a list cache, or all three caches.
 */
public class CacheClearTest extends ServiceTestBase {

	private long collection;
	private String listId;
	private String itemId;
	/**
	 * Each row holds a cache name and the key readEach expects in it, in the order collection,
	 * list, item; aKeyedClearRemovesExactlyThatEntry depends on that order.
	 */
	private String[][] entries;

	/** Reads a collection, a list and an item, so that each is cached. */
	private void readEach(String userId) throws Exception {
		collection = createCollection(71, "Cached " + userId);
		String user = userToken(userId, collection);
		listId = createList(user, collection, "{\"name\":\"Cached\",\"type\":\"WISHLIST\",\"itemType\":\"SKU\"}");
		itemId = call("POST", "/lists/" + listId + "/listItems", "[{\"key\":\"S1\",\"name\":\"Shoe\"}]", "x-auth-token", user,
				"x-collection-id", "" + collection).body.get("listItems").get(0).get("id").asText();
		// Each object is read once here so the assertions below can find it cached.
		assertEquals(200, call("GET", "/collections/" + collection + "?businessId=71", null, "x-auth-token", adminToken(71)).status);
		assertEquals(200, call("GET", "/lists/" + listId, null, "x-auth-token", user, "x-collection-id", "" + collection).status);
		assertEquals(200, call("GET", "/lists/" + listId + "/listItems/" + itemId, null, "x-auth-token", user,
				"x-collection-id", "" + collection).status);
		// Keys join the ids with underscores and end with one: item 5 of list L in collection 9
		// gives 5_9_L_, and the collection key carries a cache_listcollection_ prefix.
		entries = new String[][] { { "cache_listcollection", "cache_listcollection_" + collection + "_" },
				{ "cache_list", listId + "_" + collection + "_" }, { "cache_listitem", itemId + "_" + collection + "_" + listId + "_" } };
		for (String[] entry : entries) {
			assertNotNull(entry[1], cacheManager.getCache(entry[0]).get(entry[1]));
		}
	}

	private void clear(String query) throws Exception {
		// A clear answers 202; the admin token is for business 71, the business the collection was
		// created in.
		assertEquals(202, call("DELETE", "/cache/clear" + query, null, "x-auth-token", adminToken(71)).status);
	}

	@Test
	public void aKeyedClearRemovesExactlyThatEntry() throws Exception {
		readEach("801");
		String[] queries = { "?cacheName=collection&collectionId=" + collection,
				"?cacheName=list&collectionId=" + collection + "&listId=" + listId,
				"?cacheName=listItem&collectionId=" + collection + "&listId=" + listId + "&listItemId=" + itemId };
		// Clears the caches one per pass in entry order; an entry must be present only while its
		// index is above the last cleared one, so after the second pass (cleared = 1) the
		// collection and list entries are gone and the item entry remains.
		for (int cleared = 0; cleared < entries.length; cleared++) {
			clear(queries[cleared]);
			for (int i = 0; i < entries.length; i++) {
				Object value = cacheManager.getCache(entries[i][0]).get(entries[i][1]);
				assertEquals(entries[i][1], i > cleared, value != null);
			}
		}
	}

	@Test
	public void aClearWithoutCacheNameEmptiesTheThreeCachesForListAdminsOnly() throws Exception {
		readEach("802");
		assertEquals(403, call("DELETE", "/cache/clear", null, "x-auth-token", userToken("802", collection)).status);
		clear("");
		for (String[] entry : entries) {
			assertNull(entry[1], cacheManager.getCache(entry[0]).get(entry[1]));
		}
	}
}

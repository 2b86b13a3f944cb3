/*
 * Drives the list endpoints over HTTP as registered users, checking the collection's creation
 * rules, paging, filter and sort queries, reads between users, patching, deletion and property
 * edits. Each test first calls setUp or setUpAnnBobAndCid, which fill the collection and user
 * fields that as() and createList() then send with every request. Every test creates its own
 * collection, named after its own user id.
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
 * Lists and list properties, each in the collection of the x-collection-id header and of the token's user.
 */
public class ListTest extends ServiceTestBase {

	/**
	 * Id of the collection made by the last setUp; it stays 0 until then, and as() sends it as the
	 * x-collection-id header.
	 */
	private long collection;
	/**
	 * Token of the user setUp made for that collection; the default author of createList calls.
	 */
	private String user;

	/**
	 * Sends the request with any token, which may be another user's as the access tests need, but
	 * always in the current collection.
	 */
	private Answer as(String token, String method, String path, Object body) throws Exception {
		return call(method, path, body, "x-auth-token", token, "x-collection-id", "" + collection);
	}

	/**
	 * Builds the body by plain concatenation, so more must hold at least one further JSON field
	 * with no leading comma (an empty one leaves a trailing comma), and name and type are not
	 * escaped. Returns the new list's id.
	 */
	private String createList(String name, String type, String more) throws Exception {
		return createList(user, collection, "{\"name\":\"" + name + "\",\"type\":\"" + type + "\"," + more + "}");
	}

	/**
	 * The collection (business 41) allows the item types SKU and BUNDLE, a single FAVORITES list,
	 * and only SKU items in a WISHLIST; listsAreCreatedWithinTheCollectionsRules relies on the
	 * last two.
	 */
	private void setUp(String userId) throws Exception {
		collection = createCollection(41, "Lists of " + userId, "itemType", "SKU,BUNDLE", "allowSingleListType", "FAVORITES",
				"validItemTypeByType", "{\"WISHLIST\":\"SKU\"}");
		user = userToken(userId, collection);
	}

	/** Ann (a wishlist of account A1), Bob and Cid (saved for later, Cid of bundles) in a new collection. */
	private void setUpAnnBobAndCid(String userId) throws Exception {
		setUp(userId);
		// Only Ann has an accountId, which the accountId = null and IS_NOTNULL filters tell apart.
		createList("Ann", "WISHLIST", "\"itemType\":\"SKU\",\"accountId\":\"A1\"");
		createList("Bob", "SAVEFORLATER", "\"itemType\":\"SKU\"");
		createList("Cid", "SAVEFORLATER", "\"itemType\":\"BUNDLE\"");
	}

	/**
	 * Collects the name of each entry of the answer's lists array, in the order given; it throws a
	 * NullPointerException when the answer has no JSON body or no lists field.
	 */
	private static List<String> names(Answer answer) {
		List<String> names = new ArrayList<>();
		answer.body.get("lists").forEach(list -> names.add(list.get("name").asText()));
		return names;
	}

	@Test
	public void listsAreCreatedWithinTheCollectionsRules() throws Exception {
		setUp("501");
		// Both lists keep the rules: a WISHLIST of SKU, and the first FAVORITES list.
		createList("Wishes", "WISHLIST", "\"itemType\":\"SKU\"");
		createList("Favourites", "FAVORITES", "\"itemType\":\"BUNDLE\"");
		// A second FAVORITES list, even of another item type, is refused with the code asserted
		// below.
		Answer secondFavourites = as(user, "POST", "/lists", "{\"name\":\"More\",\"type\":\"FAVORITES\",\"itemType\":\"SKU\"}");
		assertEquals("LILI0000015", secondFavourites.body.get("code").asText());
		// A WISHLIST of BUNDLE items goes against validItemTypeByType.
		Answer bundleWishes = as(user, "POST", "/lists", "{\"name\":\"Bundles\",\"type\":\"WISHLIST\",\"itemType\":\"BUNDLE\"}");
		assertEquals("LILI0000016", bundleWishes.body.get("code").asText());
		// The name of an existing list is refused, even for another type.
		Answer sameName = as(user, "POST", "/lists", "{\"name\":\"Wishes\",\"type\":\"SAVEFORLATER\",\"itemType\":\"SKU\"}");
		assertEquals("LILI00000012", sameName.body.get("code").asText());
	}

	@Test
	public void listsArePagedFilteredAndSorted() throws Exception {
		setUpAnnBobAndCid("502");
		// Paging keeps a position between calls: size=2 gives the first two, NEXT the third alone,
		// and PREVIOUS the first two again, so these three calls must run in this order.
		assertEquals(List.of("Ann", "Bob"), names(as(user, "GET", "/lists?size=2", null)));
		assertEquals(List.of("Cid"), names(as(user, "GET", "/lists?size=2&pageSequence=NEXT", null)));
		assertEquals(List.of("Ann", "Bob"), names(as(user, "GET", "/lists?size=2&pageSequence=PREVIOUS", null)));
		// Filters and sort go as URL-encoded JSON documents; with both, the two SAVEFORLATER lists
		// come back by name descending, Cid before Bob.
		String filters = URLEncoder.encode("{\"filters\":[{\"field\":\"type\",\"operation\":\"EQUALS\",\"value\":\"SAVEFORLATER\"}]}",
				StandardCharsets.UTF_8);
		String sort = URLEncoder.encode("{\"sort\":[{\"field\":\"name\",\"direction\":\"DESC\"}]}", StandardCharsets.UTF_8);
		assertEquals(List.of("Cid", "Bob"), names(as(user, "GET", "/lists?filters=" + filters + "&sort=" + sort, null)));
		// Replacing type in the encoded filter changes only the field name, as no other part of it
		// contains that word, so the request names an unknown field, colour.
		Answer unknownField = as(user, "GET", "/lists?filters=" + filters.replace("type", "colour"), null);
		assertEquals("filter.field.unknown", unknownField.body.get("code").asText());
	}

	@Test
	public void eachUserPagesOnItsOwnAndOtherFiltersStartAtPageOne() throws Exception {
		setUp("509");
		createList("Ann", "WISHLIST", "\"itemType\":\"SKU\"");
		createList("Bob", "SAVEFORLATER", "\"itemType\":\"SKU\"");
		String other = userToken("510", collection);
		createList(other, collection, "{\"name\":\"Vic\",\"type\":\"WISHLIST\",\"itemType\":\"SKU\"}");
		// Two calls by the same user without pageSequence give Ann and then Bob, while another
		// user's call in between gets its own first page (Vic) and does not move the first user's
		// place.
		assertEquals(List.of("Ann"), names(as(user, "GET", "/lists?size=1", null)));
		assertEquals(List.of("Vic"), names(as(other, "GET", "/lists?size=1", null)));
		assertEquals(List.of("Bob"), names(as(user, "GET", "/lists?size=1", null)));
		// A request with other filters starts again at page one: right after the user's second
		// page, it returns Bob, the only SAVEFORLATER list, with pageableInfo.page 1.
		Answer filtered = as(user, "GET", "/lists?size=1&filters=" + URLEncoder.encode("type = \"SAVEFORLATER\"", StandardCharsets.UTF_8), null);
		assertEquals(List.of("Bob"), names(filtered));
		assertEquals(1, filtered.body.get("pageableInfo").get("page").asInt());
	}

	@Test
	public void rawFiltersJoinConditionsAndGroupsAsWritten() throws Exception {
		setUpAnnBobAndCid("511");
		// Raw filter text and the expected names, written as List.toString prints them. The NOT
		// case shows NOT binding to the first condition alone: read as NOT (type = WISHLIST AND
		// name = Cid) it would match all three lists, not just Cid. The null case matches Bob and
		// Cid, which carry no accountId.
		String[][] cases = { { "(type = \"WISHLIST\")", "[Ann]" }, { "name = \"Ann\" OR name = \"Cid\"", "[Ann, Cid]" },
				{ "NOT type = \"WISHLIST\" AND name = \"Cid\"", "[Cid]" },
				{ "(name = \"Ann\" OR name = \"Bob\") AND (type = \"SAVEFORLATER\" OR type = \"FAVORITES\")", "[Bob]" },
				{ "name = \"Ann\" OR (type = \"SAVEFORLATER\" AND itemType = \"BUNDLE\")", "[Ann, Cid]" },
				{ "accountId = null", "[Bob, Cid]" }, { "accountId IS_NOTNULL", "[Ann]" } };
		for (String[] filter : cases) {
			Answer answer = as(user, "GET", "/lists?filters=" + URLEncoder.encode(filter[0], StandardCharsets.UTF_8), null);
			// The failure message holds the filter and the raw answer, so a failing case names
			// itself.
			assertEquals(filter[0] + ": " + answer.text, filter[1], names(answer).toString());
		}
	}

	@Test
	public void anotherUsersPrivateListIsNotFoundAndAPublicOneIsRead() throws Exception {
		setUp("503");
		String privateList = createList("Mine", "WISHLIST", "\"itemType\":\"SKU\"");
		String publicList = createList("Shared", "SAVEFORLATER", "\"itemType\":\"SKU\",\"accessType\":\"PUBLIC\"");
		assertEquals("Mine", as(user, "GET", "/lists/" + privateList, null).body.get("list").get("name").asText());
		String other = userToken("504", collection);
		// Another user's read of the private list gets the same code as an id with no list (see
		// aListIsDeleted), while the PUBLIC list is readable.
		assertEquals("LILI0000002", as(other, "GET", "/lists/" + privateList, null).body.get("code").asText());
		assertEquals("Shared", as(other, "GET", "/lists/" + publicList, null).body.get("list").get("name").asText());
	}

	@Test
	public void aListIsPatchedInItsExistingProperties() throws Exception {
		setUp("505");
		String id = createList("Before", "WISHLIST", "\"itemType\":\"SKU\",\"properties\":{\"colour\":\"red\"}");
		as(user, "GET", "/lists/" + id, null);
		// The name and an existing property change in one request; it answers 202, and the next
		// GET shows both.
		Answer patched = as(user, "PATCH", "/lists/" + id, "{\"name\":\"After\",\"properties\":{\"colour\":\"blue\"}}");
		assertEquals(patched.text, 202, patched.status);
		JsonNode list = as(user, "GET", "/lists/" + id, null).body.get("list");
		assertEquals("After", list.get("name").asText());
		assertEquals("blue", list.get("properties").get("colour").asText());
		// Patching a property the list lacks (size) is refused, and another user's patch gets the
		// not-found code.
		assertEquals("LIPR0000002", as(user, "PATCH", "/lists/" + id, "{\"properties\":{\"size\":\"L\"}}").body.get("code").asText());
		assertEquals("LILI0000002", as(userToken("506", collection), "PATCH", "/lists/" + id, "{\"name\":\"Taken\"}").body.get("code").asText());
	}

	@Test
	public void aListIsDeleted() throws Exception {
		setUp("507");
		String id = createList("Gone", "WISHLIST", "\"itemType\":\"SKU\"");
		as(user, "GET", "/lists/" + id, null);
		// Deletion answers 202, and a later read of the id gets the not-found code.
		assertEquals(202, as(user, "DELETE", "/lists/" + id, null).status);
		assertEquals("LILI0000002", as(user, "GET", "/lists/" + id, null).body.get("code").asText());
	}

	@Test
	public void listPropertiesAreAddedReplacedPatchedAndDeleted() throws Exception {
		setUp("508");
		String id = createList("Properties", "WISHLIST", "\"itemType\":\"SKU\",\"properties\":{\"colour\":\"red\"}");
		String path = "/lists/" + id + "/properties";
		// POST merges: colour stays and size is added. assertJson compares trees, so key order
		// does not matter.
		assertJson("{\"colour\":\"red\",\"size\":\"L\"}", as(user, "POST", path, "{\"size\":\"L\"}").body.get("list").get("properties"));
		// PUT replaces the whole map, which drops colour.
		assertJson("{\"fit\":\"slim\",\"size\":\"M\"}", as(user, "PUT", path, "{\"fit\":\"slim\",\"size\":\"M\"}").body.get("list").get("properties"));
		// The body goes as the bare text XL, since call() sends strings unchanged.
		assertEquals("XL", as(user, "PATCH", path + "/size", "XL").body.get("list").get("properties").get("size").asText());
		// The PUT dropped colour, so patching it is refused like any property the list lacks.
		assertEquals("LIPR0000002", as(user, "PATCH", path + "/colour", "red").body.get("code").asText());
		assertEquals(202, as(user, "DELETE", path + "/fit", null).status);
		assertJson("{\"size\":\"XL\"}", as(user, "GET", "/lists/" + id, null).body.get("list").get("properties"));
		// An empty properties body is refused with the code PipelineTest expects for "The
		// properties must not be empty."
		assertEquals("LILI0000010", as(user, "POST", path, "{}").body.get("code").asText());
	}
}

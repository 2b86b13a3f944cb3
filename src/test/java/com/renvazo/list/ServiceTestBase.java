/*
 * Starts the whole service with Spring Boot on a random port and gives the tests helpers that
 * reach it only through real HTTP calls. The static initializer starts MongoStandIn on a free port
 * and points spring.data.mongodb.uri at it; Redis database 1 and a queue name of its own are set
 * for the run. Tokens come from TokenStandIn, collections and lists are made through the service's
 * own endpoints, and each answer is wrapped in Answer.
 */
package com.renvazo.list;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.stubs.MongoStandIn;
import com.renvazo.stubs.TokenStandIn;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.cache.CacheManager;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Runs the service on a random port against the Mongo stand-in (in-process, on a free port) and the
 * machine's Redis (database 1) and RabbitMQ, and calls it over HTTP.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
		"spring.redis.database=1", "renvazo.event.rabbitmq.queue-name=list.user.merge.test" })
public abstract class ServiceTestBase {

	// Shared by all tests and helpers to build request bodies and parse answers.
	protected static final ObjectMapper JSON = new ObjectMapper();

	// Static, so the caches are cleared once per JVM, by the first test to run, and not before
	// every test.
	private static boolean cachesCleared;

	static {
		// Has to be in place before Spring reads the Mongo URI; port 0 lets MongoStandIn take a
		// free port, which is then read back into the URI with database list.
		System.setProperty("spring.data.mongodb.uri",
				"mongodb://127.0.0.1:" + MongoStandIn.start(0).getLocalAddress().getPort() + "/list");
	}

	// Port the service got; call() builds every URL on it.
	@LocalServerPort
	private int port;

	@Autowired
	protected CacheManager cacheManager;

	/** The status and JSON body of an answer. */
	protected static class Answer {
		public final int status;
		public final String text;
		public final JsonNode body;

		Answer(int status, String text) throws IOException {
			this.status = status;
			this.text = text;
			// Only a text starting with { or [ is parsed; for any other text, such as the ping
			// answer, body is null and tests must use text.
			this.body = text.startsWith("{") || text.startsWith("[") ? JSON.readTree(text) : null;
		}
	}

	@Before
	public void clearCachesOfEarlierRuns() {
		// Entries left by earlier runs are dropped once; each of the three names must be known to
		// the cache manager, since a null from getCache fails here.
		if (!cachesCleared) {
			for (String cache : new String[] { "cache_listcollection", "cache_list", "cache_listitem" }) {
				cacheManager.getCache(cache).clear();
			}
			cachesCleared = true;
		}
	}

	protected static void assertJson(String expected, JsonNode actual) throws IOException {
		// Compares parsed trees, so key order and spacing in expected do not matter.
		assertEquals(JSON.readTree(expected), actual);
	}

	protected static String token(String claimsJson) throws IOException {
		// Every token minted here gets a lifetime of 3600; SecurityTest passes a negative one
		// directly to get an expired token.
		return TokenStandIn.mint(claimsJson, 3600);
	}

	protected static String adminToken(long businessId) throws IOException {
		// A list admin of one business: the role has a businessId and no service.
		return token("{\"userId\":\"1\",\"roles\":[{\"name\":\"ROLE_LIST_ADMIN\",\"businessId\":" + businessId + "}]}");
	}

	/** A registered user's token for one collection. */
	protected static String userToken(String userId, long collectionId) throws IOException {
		// Scoped by service list and one collection id; the userId goes as a JSON string.
		return token("{\"userId\":\"" + userId + "\",\"roles\":[{\"name\":\"ROLE_REG_USER\",\"service\":\"list\",\"collectionId\":"
				+ collectionId + "}]}");
	}

	/**
	 * Creates a collection of the business, with the given properties (names and values, in turn).
	 * 
	 * @return its id
	 */
	protected long createCollection(long businessId, String name, String... properties) throws Exception {
		// Only the property pairs go through Jackson and so are escaped; name is concatenated raw.
		// With properties a, b the body is
		// {"name":"X","status":"ACTIVE","properties":[{"name":"a","value":"b"}]}, and an odd count
		// throws on properties[i + 1].
		StringBuilder json = new StringBuilder("{\"name\":\"" + name + "\",\"status\":\"ACTIVE\",\"properties\":[");
		for (int i = 0; i < properties.length; i += 2) {
			json.append(i > 0 ? "," : "").append(JSON.writeValueAsString(
					JSON.createObjectNode().put("name", properties[i]).put("value", properties[i + 1])));
		}
		Answer answer = call("POST", "/collections?businessId=" + businessId, json.append("]}").toString(),
				"x-auth-token", adminToken(businessId));
		// Fails the test, with the answer text, unless the collection was created (201); the id is
		// then read as a long.
		assertEquals(answer.text, 201, answer.status);
		return answer.body.get("id").asLong();
	}

	/**
	 * Creates a list in the collection as the token's user.
	 * 
	 * @return its id
	 */
	protected String createList(String token, long collection, String json) throws Exception {
		Answer answer = call("POST", "/lists", json, "x-auth-token", token, "x-collection-id", "" + collection);
		// Any status but 201 fails the test with the answer text; the id is read from the list
		// object as text.
		assertEquals(answer.text, 201, answer.status);
		return answer.body.get("list").get("id").asText();
	}

	/**
	 * @param headers names and values, in turn
	 */
	protected Answer call(String method, String path, Object body, String... headers) throws Exception {
		// Strings are sent unchanged, other bodies serialized as JSON, and null as no body;
		// Content-Type is application/json for every method, GET included.
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody()
						: HttpRequest.BodyPublishers.ofString(body instanceof String ? (String) body : JSON.writeValueAsString(body)))
				.header("Content-Type", "application/json");
		// Headers come as name and value in turn; an odd count throws on headers[i + 1].
		for (int i = 0; i < headers.length; i += 2) {
			request.header(headers[i], headers[i + 1]);
		}
		// A new client per call; the body is read as a string whatever the status, so error
		// answers come back as Answers and not as exceptions.
		HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
		return new Answer(response.statusCode(), response.body());
	}
}

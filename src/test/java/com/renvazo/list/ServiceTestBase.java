package com.renvazo.list;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.stubs.MongoStandIn;
import com.renvazo.stubs.TokenStandIn;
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

	protected static final ObjectMapper JSON = new ObjectMapper();

	private static boolean cachesCleared;

	static {
		System.setProperty("spring.data.mongodb.uri",
				"mongodb://127.0.0.1:" + MongoStandIn.start(0).getLocalAddress().getPort() + "/list");
	}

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
			this.body = text.startsWith("{") || text.startsWith("[") ? JSON.readTree(text) : null;
		}
	}

	@Before
	public void clearCachesOfEarlierRuns() {
		if (!cachesCleared) {
			for (String cache : new String[] { "cache_listcollection", "cache_list", "cache_listitem" }) {
				cacheManager.getCache(cache).clear();
			}
			cachesCleared = true;
		}
	}

	protected static String token(String claimsJson) throws IOException {
		return TokenStandIn.mint(claimsJson, 3600);
	}

	/**
	 * @param headers names and values, in turn
	 */
	protected Answer call(String method, String path, Object body, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody()
						: HttpRequest.BodyPublishers.ofString(body instanceof String ? (String) body : JSON.writeValueAsString(body)))
				.header("Content-Type", "application/json");
		for (int i = 0; i < headers.length; i += 2) {
			request.header(headers[i], headers[i + 1]);
		}
		HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
		return new Answer(response.statusCode(), response.body());
	}
}

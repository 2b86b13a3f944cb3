/*
 * Runs against a RabbitMQ broker through the Spring AMQP beans and checks two things: that list
 * actions publish an event only when the collection's allowedEventName property names the action,
 * and that a guest's lists move into a registered user's. The merge is driven once by calling
 * ListMergeService directly and once through PUT /component/rabbitmq/listen, whose merge finishes
 * after the answer, so that test polls the guest's lists until they are gone. Queues are declared
 * and purged before use so messages left from earlier runs cannot satisfy or break the receives.
 */
package com.renvazo.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.core.properties.RabbitMQProperties;
import com.renvazo.list.model.exchange.request.ListMergeRequestInternal;
import com.renvazo.list.service.ListMergeService;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * List events and the guest-to-registered merge, over the machine's RabbitMQ.
 */
public class EventTest extends ServiceTestBase {

	@Autowired
	private ConnectionFactory connectionFactory;

	@Autowired
	private RabbitTemplate rabbitTemplate;

	@Autowired
	private RabbitMQProperties rabbitMQProperties;

	@Autowired
	private ListMergeService listMergeService;

	/**
	 * Declares the queue durable if it is absent, then empties it and waits for the purge, so the
	 * receives below see only this test's messages.
	 */
	private void declareEmpty(String queue) {
		RabbitAdmin admin = new RabbitAdmin(connectionFactory);
		admin.declareQueue(new Queue(queue, true));
		admin.purgeQueue(queue, false);
	}

	@Test
	public void anActionPostsAnEventOnlyWhenTheCollectionNamesIt() throws Exception {
		declareEmpty("list.created");
		declareEmpty("list.updated");
		// allowedEventName names createList and deleteListItem only, so creating the list must
		// publish and patching it, an update, must not.
		long collection = createCollection(61, "Events", "allowedEventName", "createList,deleteListItem");
		String user = userToken("701", collection);
		String id = createList(user, collection, "{\"name\":\"Evented\",\"type\":\"WISHLIST\",\"itemType\":\"SKU\"}");
		// Waits up to 5000 ms for the creation event.
		Message event = rabbitTemplate.receive("list.created", 5000);
		// The event body is JSON with the list id under payload and the collection id at its top
		// level.
		JsonNode body = JSON.readTree(new String(event.getBody(), StandardCharsets.UTF_8));
		assertEquals(id, body.get("payload").get("listId").asText());
		assertEquals("" + collection, body.get("collectionId").asText());
		assertEquals(202, call("PATCH", "/lists/" + id, "{\"name\":\"Patched\"}", "x-auth-token", user, "x-collection-id",
				"" + collection).status);
		// Waits 1000 ms for an update event that must not come; the receive without a timeout
		// returns at once and checks that creating sent a single event.
		assertNull(rabbitTemplate.receive("list.updated", 1000));
		assertNull(rabbitTemplate.receive("list.created"));
	}

	private String listsOf(String userId, long collection) throws Exception {
		// Sorts by name ascending, so the joined names have a fixed order to compare.
		Answer answer = call("GET", "/lists?pageSequence=RETAIN&sort=%7B%22sort%22%3A%5B%7B%22field%22%3A%22name%22%2C%22direction%22%3A%22ASC%22%7D%5D%7D",
				null, "x-auth-token", userToken(userId, collection), "x-collection-id", "" + collection);
		StringBuilder names = new StringBuilder();
		// Any status other than 200 yields an empty string, the same as a user with no lists; the
		// polling loop and the final checks rely on that.
		if (answer.status == 200) {
			answer.body.get("lists").forEach(list -> names.append(list.get("name").asText()).append(';'));
		}
		return names.toString();
	}

	/**
	 * Each list is created with a fresh token for the user, with type WISHLIST and itemType SKU.
	 */
	private void createLists(String userId, long collection, String... names) throws Exception {
		for (String name : names) {
			createList(userToken(userId, collection), collection, "{\"name\":\"" + name + "\",\"type\":\"WISHLIST\",\"itemType\":\"SKU\"}");
		}
	}

	@Test
	public void aMergeTakesPropertiesMissingOnOneSideAndAnswersTheListsItKept() throws Exception {
		// allowSingleListType FAVORITES allows one FAVORITES list per user, so when both have one
		// the guest's is kept and the user's own is dropped, as the expected names show.
		long collection = createCollection(63, "Merged properties", "allowSingleListType", "FAVORITES");
		String guest = userToken("920", collection);
		String user = userToken("921", collection);
		// Both users have Gifts and Shoes; same-named lists merge, and a property present on one
		// side only (colour on the guest's Gifts, size on the user's Shoe item) must survive.
		createList(guest, collection, "{\"name\":\"Gifts\",\"type\":\"WISHLIST\",\"itemType\":\"SKU\",\"properties\":{\"colour\":\"red\"}}");
		String gifts = createList(user, collection, "{\"name\":\"Gifts\",\"type\":\"WISHLIST\",\"itemType\":\"SKU\"}");
		String guestShoes = createList(guest, collection, "{\"name\":\"Shoes\",\"type\":\"SAVEFORLATER\",\"itemType\":\"SKU\"}");
		String shoes = createList(user, collection, "{\"name\":\"Shoes\",\"type\":\"SAVEFORLATER\",\"itemType\":\"SKU\"}");
		createList(guest, collection, "{\"name\":\"Guest favourites\",\"type\":\"FAVORITES\",\"itemType\":\"SKU\"}");
		createList(user, collection, "{\"name\":\"Own favourites\",\"type\":\"FAVORITES\",\"itemType\":\"SKU\"}");
		call("POST", "/lists/" + guestShoes + "/listItems", "[{\"key\":\"K1\",\"name\":\"Shoe\"}]", "x-auth-token", guest,
				"x-collection-id", "" + collection);
		call("POST", "/lists/" + shoes + "/listItems", "[{\"key\":\"K1\",\"name\":\"Shoe\",\"properties\":{\"size\":\"M\"}}]",
				"x-auth-token", user, "x-collection-id", "" + collection);
		// Calls the service directly, skipping the message path; fakeUserId is the guest whose
		// lists go to userId.
		ListMergeRequestInternal request = new ListMergeRequestInternal();
		request.setUserId("921");
		request.setFakeUserId("920");
		request.setLocale("en_US");
		Set<String> kept = new TreeSet<>();
		// A TreeSet orders the kept names so the check does not depend on the order the service
		// returns them in.
		listMergeService.process(request).getLists().forEach(list -> kept.add(list.getName()));
		assertEquals("[Gifts, Guest favourites, Shoes]", kept.toString());
		assertEquals("Gifts;Guest favourites;Shoes;", listsOf("921", collection));
		assertEquals("red", call("GET", "/lists/" + gifts, null, "x-auth-token", user, "x-collection-id", "" + collection)
				.body.get("list").get("properties").get("colour").asText());
		assertEquals("M", call("GET", "/lists/" + shoes, null, "x-auth-token", user, "x-collection-id", "" + collection)
				.body.get("list").get("listItems").get(0).get("properties").get("size").asText());
	}

	@Test
	public void aGuestsListsAreMergedIntoTheRegisteredUsers() throws Exception {
		long collection = createCollection(62, "Merges");
		// User 900 is the guest, 901 the registered user who already has a Guest A, and 910 an
		// unrelated user whose list must stay put.
		createLists("900", collection, "Guest A", "Guest B");
		createLists("901", collection, "Own", "Guest A");
		createLists("910", collection, "Untouched");
		String guestA = call("GET", "/lists?pageSequence=RETAIN", null, "x-auth-token", userToken("900", collection),
				"x-collection-id", "" + collection).body.get("lists").get(0).get("id").asText();
		String item = "/lists/" + guestA + "/listItems/" + call("POST", "/lists/" + guestA + "/listItems", "[{\"key\":\"S1\",\"name\":\"Shoe\"}]",
				"x-auth-token", userToken("900", collection), "x-collection-id", "" + collection).body.get("listItems").get(0).get("id").asText();
		// The guest reads the item before the merge, so the later error code shows it is gone from
		// the guest's list even after that read.
		assertEquals(200, call("GET", item, null, "x-auth-token", userToken("900", collection), "x-collection-id", "" + collection).status);
		MessageProperties properties = new MessageProperties();
		properties.setHeader("locale", "en_US");
		// A message naming winner 911 goes to the configured exchange and routing key; the last
		// check shows no lists end up with user 911.
		rabbitTemplate.send(rabbitMQProperties.getTopicExchange(), rabbitMQProperties.getRoutingKey(),
				new Message("{\"payload\":{\"userMerge\":{\"winnerUserId\":\"911\"}}}".getBytes(StandardCharsets.UTF_8), properties));
		// No auth token is sent; the two users come from the registeredUserId and fakeUserId
		// headers, and the answer is plain text.
		Answer published = call("PUT", "/component/rabbitmq/listen", null, "x-collection-id", "" + collection,
				"registeredUserId", "901", "fakeUserId", "900");
		assertEquals("Event added successfully", published.text);
		// Polls at most 50 times, 200 ms apart (about 10 seconds), until the guest has no lists,
		// because the merge finishes after the PUT returns.
		for (int i = 0; i < 50 && !listsOf("900", collection).isEmpty(); i++) {
			Thread.sleep(200);
		}
		// Sorted by name this gives Guest A, Guest B, Own, with Guest A only once; Guest B moved
		// over as a new list of user 901.
		assertEquals("Guest A;Guest B;Own;", listsOf("901", collection));
		// The guest's list went into the registered user's list of the same name, with its item.
		assertEquals("LIIT0000002", call("GET", item, null, "x-auth-token", userToken("900", collection), "x-collection-id",
				"" + collection).body.get("code").asText());
		assertEquals("", listsOf("900", collection));
		assertEquals("Untouched;", listsOf("910", collection));
		assertEquals("", listsOf("911", collection));
	}
}

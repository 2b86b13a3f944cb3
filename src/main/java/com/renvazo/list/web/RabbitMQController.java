/*
 * Lets an HTTP caller publish a user-merge event to RabbitMQ. The listen handler nests a
 * fakeUserId and a winnerUserId, taken from the registeredUserId header, inside a JSON payload. It
 * adds the collection id and locale as message headers and sends the message to the exchange and
 * routing key configured in RabbitMQProperties. When no AmqpTemplate bean exists, it returns a
 * text notice and sends nothing. After a send, it blocks the request thread for THREAD_WAIT before
 * replying.
 */
package com.renvazo.list.web;

import com.renvazo.core.properties.RabbitMQProperties;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.nio.charset.Charset;

import org.json.JSONObject;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/component/rabbitmq")
@SwaggerDefinition(info = @Info(title = "Messaging", version = "v8.0", description = "Messaging"))
@Api(value = "Messaging", tags = { "Messaging" })
public class RabbitMQController {

	// Holds the same value as the class-level @RequestMapping, so the two must change together to
	// keep matching.
	public static final String RABBITMQ = "/component/rabbitmq";
	// With required = false the context starts even when no AMQP template bean exists. The field
	// then stays null, and listen takes its no-send branch.
	@Autowired(required = false)
	private AmqpTemplate amqpTemplate;

	@Autowired
	private RabbitMQProperties rabbitMQProperties;

	// Milliseconds listen sleeps after a successful send, which holds each such request for five
	// seconds.
	private static final long THREAD_WAIT = 5000L;

	// Requires the x-collection-id, registeredUserId and fakeUserId headers; Spring rejects the
	// request without them. The x-store-id header is bound as a String defaulting to "0", and
	// locale defaults to en_US. The returned String is written as the response body.
	@PutMapping(value = "/listen")
	@ApiOperation(value = "${RabbitMQController.listen.ApiOperation.value}", notes = "${RabbitMQController.listen.ApiOperation.notes}", nickname = "listenEvent")
	public String listen(
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam(value = "${RabbitMQController.listen.registeredUserId.ApiParam.value}", required = true) @RequestHeader(value = "registeredUserId", required = true) String registeredUserId,
			@ApiParam(value = "${RabbitMQController.listen.fakeUserId.ApiParam.value}", required = true) @RequestHeader(value = "fakeUserId", required = true) String fakeUserId,
			@ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") String storeId)
			throws InterruptedException {

		// The collection id and locale travel as AMQP message headers, not inside the JSON body,
		// so a consumer must read both places.
		MessageProperties messageProperties = new MessageProperties();
		messageProperties.getHeaders().put("collectionId", collectionId);
		messageProperties.getHeaders().put("locale", locale);

		// With fakeUserId f1 and registeredUserId r1, the finished body is
		// {"payload":{"userMerge":{"fakeUserId":"f1","winnerUserId":"r1"}}}.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("fakeUserId", fakeUserId);
		jsonObject.put("winnerUserId", registeredUserId);

		JSONObject userJsonObj = new JSONObject();
		userJsonObj.put("userMerge", jsonObject);

		JSONObject payloadJsonObj = new JSONObject();
		payloadJsonObj.put("payload", userJsonObj);

		// Encodes the JSON text as UTF-8 bytes, so non-ASCII ids keep their characters in the
		// message body.
		byte[] body = payloadJsonObj.toString().getBytes(Charset.forName("UTF-8"));

		Message message = new Message(body, messageProperties);

		// A null template means no AMQP configuration was loaded. The check comes after the
		// message is built, so that work is done either way.
		if (amqpTemplate != null) {
			amqpTemplate.convertAndSend(rabbitMQProperties.getTopicExchange(), rabbitMQProperties.getRoutingKey(),
					message);
		} else
			return "RabbitMQConfiguration not found";

		// Runs only after a send. An interrupt during the wait surfaces as InterruptedException
		// from the handler, even though the message has already been handed to the template.
		Thread.sleep(THREAD_WAIT);

		return "Event added successfully";
	}
}

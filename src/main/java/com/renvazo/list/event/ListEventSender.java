/*
 * Publishes list events to RabbitMQ for collections that opt in. triggerEvent first looks up the
 * collection and checks its allowedEventName property for the action name. Only on a match does it
 * wrap the payload in a message envelope and call send. send serializes the envelope to UTF-8
 * JSON, adds a business-id header and hands the message to the AMQP template.
 */
package com.renvazo.list.event;

import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.event.Message;
import com.renvazo.core.properties.RabbitMQProperties;
import com.renvazo.core.util.CastUtil;
import com.renvazo.list.helper.ListHelper;
import com.renvazo.list.model.ListEventPayload;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.service.impl.ListWiredServices;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

/**
 * This sender exists only when renvazo.event.rabbitmq.enabled is "true".
 */
@Configuration
@Component
@ConditionalOnProperty(prefix = "renvazo.event.rabbitmq", name = "enabled", havingValue = "true" )
public class ListEventSender {
	@Autowired(required = false)
	private AmqpTemplate amqpTemplate;
	@Autowired
	private ListWiredServices listWiredServices;

	@Autowired(required = false)
	private RabbitMQProperties rabbitMQProperties;

	private static final Logger LOGGER = LoggerFactory.getLogger(ListEventSender.class);

	/**
	 * Does nothing when no AmqpTemplate bean exists. The single-string convertAndSend uses
	 * queueName as the routing key on the template's default exchange, so topicName appears only
	 * in the log.
	 */
	protected void send(Message<?> listMessage, String topicName, String queueName, Long businessId) {
		if (amqpTemplate != null) {
			MessageProperties messageProperties = new MessageProperties();
			messageProperties.setHeader("business-id", businessId);
			org.springframework.amqp.core.Message message = new org.springframework.amqp.core.Message(
					CastUtil.toJSON(listMessage).getBytes(StandardCharsets.UTF_8), messageProperties);
			LOGGER.info("TopicName - {}, QueueName - {}, Message - {}", topicName, queueName, message);
			amqpTemplate.convertAndSend(queueName, message);
		}

	}
	
	/**
	 * Returns true only when the collection exists, has properties, and its allowedEventName value
	 * contains the exact name after splitting on commas with no trimming. For the value
	 * listCreated,listDeleted the name listDeleted matches; for listCreated, listDeleted it does
	 * not, because the second element keeps its leading space.
	 */
	private boolean isDefaultQueueByCollection(String queueName, long collectionId) {
		boolean isEventToBePosted = false;

		CollectionDomain listCollection = listWiredServices.getListCollectionProcess()
				.findById(Long.valueOf(collectionId));

		String name = "allowedEventName";
		if (listCollection != null && listCollection.getProperties() != null) {
			Map<String, String> map = ListHelper.convertPropertiesToMap(listCollection.getProperties());
			if (map.containsKey(name)) {
				String value = map.get(name);
				if (Arrays.asList(value.split(",")).contains(queueName)) {
					isEventToBePosted = true;
				}
			}
		}
		return isEventToBePosted;
	}
	
	/**
	 * The action name decides whether to post and the queue decides where. The version field
	 * carries the send time in milliseconds rather than anything derived from the payload.
	 */
	public void triggerEvent(ListEventPayload listEventPayload, String queue, long collectionId, String actionName) {
		boolean isEventToBePosted = isDefaultQueueByCollection(actionName, collectionId);
		if (isEventToBePosted) {
			Message<ListEventPayload> messagePayload = new Message<ListEventPayload>();
			messagePayload.setCollectionId(String.valueOf(collectionId));
			messagePayload.setMessageType("publish");
			messagePayload.setSender("listService");
			messagePayload.setVersion(String.valueOf(System.currentTimeMillis()));
			messagePayload.setPayload(listEventPayload);
			send(messagePayload, rabbitMQProperties.getTopicExchange(), queue, AuthTokenHandler.getBusinessId());
		}
	}
}

/*
 * Consumes user-merge events from a RabbitMQ queue and hands each one to the list merge service.
 * At startup, init subscribes a durable queue to the configured topic exchange and routing key,
 * and passes every non-null message to doListMerge. That method decodes the body and reads the two
 * user ids from payload.userMerge. It rejects the message with a localized ValidateException when
 * either id is absent; otherwise it builds a merge request carrying the ids and the locale header,
 * and logs the service's response as JSON.
 */
package com.renvazo.list.event;

import com.renvazo.core.event.EventComponent;
import com.renvazo.core.properties.RabbitMQProperties;
import com.renvazo.core.util.CastUtil;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.ListCollectionResponseCode;
import com.renvazo.list.model.exchange.request.ListMergeRequestInternal;
import com.renvazo.list.model.exchange.response.ListsResponse;
import com.renvazo.list.service.ListMergeService;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Configuration;

/**
 * This listener is registered only when renvazo.event.rabbitmq.enabled is exactly "true". Otherwise
 * no queue is subscribed and user-merge events are never consumed here.
 */
@ConditionalOnProperty(prefix = "renvazo.event.rabbitmq", name = "enabled", havingValue = "true" )
@Configuration
public class ListEventListener {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ListEventListener.class);
	
	@Autowired(required = false)
	private EventComponent eventComponent;
	@Autowired
	private RabbitMQProperties rabbitMQProperties;
	
	@Autowired
	private ListMergeService listMergeService;
	
	/**
	 * Resolves the localized text attached to each ValidateException thrown in doListMerge.
	 */
	@Autowired
  	private MessageSource messageSource;
	
	/**
	 * Runs once after injection; nothing is subscribed when the properties bean or its queue name
	 * is null.
	 */
	@PostConstruct
	public void init() {
		if(null!=rabbitMQProperties && null != rabbitMQProperties.getQueueName()){			
			// The arguments are name, durable true, exclusive false and autoDelete false, so the
			// queue is declared to outlive broker restarts and consumer disconnects.
			Queue queue = new Queue(rabbitMQProperties.getQueueName(),true,false,false);
			eventComponent.subscribe(rabbitMQProperties.getTopicExchange(),rabbitMQProperties.getRoutingKey(),queue,message->{
				if(null != message ){
					doListMerge(message);
				}
			},AcknowledgeMode.AUTO);	
		}		
	}
	
	/**
	 * Expects a body such as {"payload":{"userMerge":{"fakeUserId":"f1","winnerUserId":"u9"}}}; a
	 * missing payload or userMerge object makes getJSONObject throw a JSONException before any id
	 * check.
	 */
	public void doListMerge(Message message) {

		String msgStr = null;
		// If the charset were unsupported, the error is logged and msgStr stays null, so the
		// message is dropped without a merge.
		try {
			msgStr = new String(message.getBody(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("Error in message body",e);
		}
		
		if (msgStr != null) {
			JSONObject msgBody = new JSONObject(msgStr);
			JSONObject payloadBody = msgBody.getJSONObject("payload");
			JSONObject userBody = payloadBody.getJSONObject("userMerge");
			MessageProperties messageProperties = message.getMessageProperties();
			Map<String, Object> headers = messageProperties.getHeaders();

			// A missing id and a JSON null id are both null here; a numeric id becomes text.
			String fakeUserId = userBody.optString("fakeUserId", null);
			// A missing locale header yields null, which is passed both to the message lookup and
			// to the merge request.
			String locale = (String)headers.get("locale");
			// The fake id is checked first, so a message lacking both ids fails with LILI0000011,
			// not LILI0000007.
			if (fakeUserId == null) {
				throw new ValidateException("LILI0000011",
						new ListCollectionResponseCode().getMessage(messageSource, null, "LILI0000011", locale));
			}
			String registeredUserId = userBody.optString("winnerUserId", null);
			if (registeredUserId == null) {
				throw new ValidateException("LILI0000007",
						new ListCollectionResponseCode().getMessage(messageSource, null, "LILI0000007", locale));
			}
			ListMergeRequestInternal request = new ListMergeRequestInternal();
			LOGGER.info("List Merge registeredUserId: {} ,fakeUserId: {} , collectionId: {} ", registeredUserId,
					fakeUserId, headers.get("collectionId"));
			request.setFakeUserId(fakeUserId);
			request.setUserId(registeredUserId);
			request.setLocale(locale);
			ListsResponse listsAPIResponse = listMergeService.process(request);
			String json = CastUtil.toJSON(listsAPIResponse);
			LOGGER.info("List Merge Successfully Completed. Response -> {} ", json);
		}
	}

}

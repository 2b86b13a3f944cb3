/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.event;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.PreDestroy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.MessageListener;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * Subscribes listeners to a topic exchange on RabbitMQ.
 */
@Component
@ConditionalOnProperty(prefix = "renvazo.event.rabbitmq", name = "enabled", havingValue = "true")
public class EventComponent {

	private static final Logger LOGGER = LoggerFactory.getLogger(EventComponent.class);

	@Autowired
	private ConnectionFactory connectionFactory;

	private final List<SimpleMessageListenerContainer> containers = new ArrayList<>();

	/**
	 * Declares the durable topic exchange, the queue and their binding by the routing key, then runs
	 * the listener on the queue's messages with the given acknowledge mode. A message whose listener
	 * fails is dropped, not delivered again. A broker that does not answer is logged, not thrown.
	 */
	public void subscribe(String topicExchange, String routingKey, Queue queue, MessageListener listener,
			AcknowledgeMode acknowledgeMode) {
		try {
			RabbitAdmin admin = new RabbitAdmin(connectionFactory);
			TopicExchange exchange = new TopicExchange(topicExchange, true, false);
			admin.declareExchange(exchange);
			admin.declareQueue(queue);
			admin.declareBinding(BindingBuilder.bind(queue).to(exchange).with(routingKey));
			SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
			container.setQueues(queue);
			container.setMessageListener(listener);
			container.setAcknowledgeMode(acknowledgeMode);
			container.setDefaultRequeueRejected(false);
			container.start();
			containers.add(container);
		} catch (RuntimeException e) {
			LOGGER.error("Could not subscribe to queue {}", queue.getName(), e);
		}
	}

	@PreDestroy
	public void stop() {
		containers.forEach(SimpleMessageListenerContainer::stop);
	}
}

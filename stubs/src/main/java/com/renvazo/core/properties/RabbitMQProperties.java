/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The service's RabbitMQ settings, renvazo.event.rabbitmq.*: whether events are on, the topic
 * exchange and routing key events go to, and the queue the service listens on (none: no listening).
 */
@Component
@ConfigurationProperties(prefix = "renvazo.event.rabbitmq")
public class RabbitMQProperties {

	private boolean enabled;
	private String topicExchange;
	private String routingKey;
	private String queueName;

	public boolean isEnabled() {
		return enabled;
	}

	public String getTopicExchange() {
		return topicExchange;
	}

	public String getRoutingKey() {
		return routingKey;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTopicExchange(String topicExchange) {
		this.topicExchange = topicExchange;
	}

	public void setRoutingKey(String routingKey) {
		this.routingKey = routingKey;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}
}

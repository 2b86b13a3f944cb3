/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.event;

import java.io.Serializable;

/**
 * The envelope of an event the service posts: who sent it, for which collection, and its payload.
 */
public class Message<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String collectionId;
	private String messageType;
	private String sender;
	private String version;
	private T payload;

	public String getCollectionId() {
		return collectionId;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getSender() {
		return sender;
	}

	public String getVersion() {
		return version;
	}

	public T getPayload() {
		return payload;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPayload(T payload) {
		this.payload = payload;
	}
}

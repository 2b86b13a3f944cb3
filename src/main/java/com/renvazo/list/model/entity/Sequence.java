/*
 * Holds counters for the last collection id and the last list item id in the "sequence"
 * collection. The two KEY constants equal the counter field names, so code can address those
 * fields by string.
 */
package com.renvazo.list.model.entity;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "sequence")
public class Sequence {

	public static final String KEY_LAST_LISTITEM_ID = "lastListItemId";
	public static final String KEY_LAST_COLLECTION_ID = "lastCollectionId";
	public static final String DEFAULT_ID = "SequenceId";
	public static final long DEFAULT_SEQ = 1;

	@Id
	private String id;

	private long lastCollectionId;
	
	private long lastListItemId;

	public long getLastCollectionId() {
		return lastCollectionId;
	}
	
	public long getLastListItemId() {
		return lastListItemId;
	}
}

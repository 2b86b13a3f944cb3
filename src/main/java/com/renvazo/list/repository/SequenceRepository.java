/*
 * Issues increasing numeric ids by atomically incrementing counters in one shared sequence
 * document through MongoTemplate findAndModify. Both methods address the same document, and each
 * increments its own field.
 */
package com.renvazo.list.repository;

import com.renvazo.list.model.entity.Sequence;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.FindAndModifyOptions;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
public class SequenceRepository {

	/**
	 * Id of the single counter document; both methods query it, so each counter lives in that one
	 * document.
	 */
	private static final String SEQUENCE_ID = "SequenceId";

	@Autowired
	private MongoTemplate mongo;

	public long getNextCollectionId() {
		Query query = new Query(Criteria.where("id").is(SEQUENCE_ID));
		Update update = new Update().inc("lastCollectionId", 1L);
		// returnNew makes the call return the incremented value, and upsert creates the document
		// on first use, so the first id issued is 1.
		FindAndModifyOptions options = FindAndModifyOptions.options().returnNew(true).upsert(true);
		Sequence sequence = mongo.findAndModify(query, update, options, Sequence.class);
		return sequence.getLastCollectionId();
	}

	/**
	 * Same pattern as getNextCollectionId on the lastListItemId field, so the two id series
	 * advance independently.
	 */
	public long getNextListItemId() {
		Query query = new Query(Criteria.where("id").is(SEQUENCE_ID));
		Update update = new Update().inc("lastListItemId", 1L);
		FindAndModifyOptions options = FindAndModifyOptions.options().returnNew(true).upsert(true);
		Sequence sequence = mongo.findAndModify(query, update, options, Sequence.class);
		return sequence.getLastListItemId();
	}
}

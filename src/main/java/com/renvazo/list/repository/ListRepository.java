/*
 * Mongo repository for lists stored under String ids, mixing derived queries scoped by collection
 * and user with hand-written JSON queries that reach into the embedded listItems array. In the
 * @Query strings, ?0, ?1 and so on bind to the method parameters by position, so reordering
 * parameters changes the query.
 */
package com.renvazo.list.repository;

import com.renvazo.list.model.entity.ListEntity;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface ListRepository extends MongoRepository<ListEntity, String>, QuerydslPredicateExecutor<ListEntity> {

	public Page<ListEntity> findAll(Pageable pageable);

	public List<ListEntity> findAllByUserId(String  userId);
	
	public Optional<ListEntity> findByCollectionIdAndId(Long collectionId, String listId);

	public boolean existsByCollectionIdAndId(Long collectionId, String listId);

	public void deleteByCollectionIdAndId(Long collectionId, String listId);

	public boolean existsByCollectionIdAndUserIdAndName(Long collectionId, String userId, String name);

	public boolean existsByCollectionIdAndTypeAndUserId(Long collectionId, String type, String userId);

	/**
	 * Returns how many lists match rather than a boolean, using the same three filters as the
	 * existence check above.
	 */
	public long countByCollectionIdAndTypeAndUserId(Long collectionId, String type, String userId);
	
	/**
	 * Matches the list only if one of its embedded items has the given _id; the projection returns
	 * the listItems field, plus _id, which MongoDB includes by default.
	 */
	@Query(value ="{'listItems._id' : ?2 , '_id': ?1, 'collectionId' : ?0 }" ,fields="{listItems: 1}")
	public Optional<ListEntity> findByListItem( Long collectionId, String listId, String listItemId);
	
	/**
	 * With count = true the result is the number of matching lists, not a boolean; since _id is
	 * unique it is either 0 or 1.
	 */
	@Query(value ="{'listItems.key' : ?2 , 'listItems.storeId' : ?3, '_id': ?1, 'collectionId' : ?0 }", fields ="{_id: 1}", count = true)
	long existsByListItemKey(Long collectionId, String listId, String key, String storeId);

	/**
	 * Count query like the one above, matching on an embedded item's _id instead of its key and
	 * store id.
	 */
	@Query(value ="{'listItems._id' : ?2 , '_id': ?1, 'collectionId' : ?0 }" ,fields="{_id: 1}", count = true)
	long existsByListItemId(Long collectionId, String listId, String id);
	
	/**
	 * The $slice projection [skip, limit] returns only that window of listItems, e.g. skip 20 and
	 * limit 10 gives items 20 to 29 counting from zero; the result is null when no list matches.
	 */
	@Query(value ="{'_id': ?1, 'collectionId' : ?0 }" ,fields="{listItems: {'$slice' :[?2, ?3] }}")
	public ListEntity findAllByListItem( Long collectionId, String listId,int skip, int limit);

}

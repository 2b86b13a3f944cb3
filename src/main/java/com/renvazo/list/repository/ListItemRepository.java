/*
 * Mongo repository for list items stored under String ids, with Querydsl support; its derived
 * queries narrow items by list id, collection id, or both, to read, check, or delete them.
 */
package com.renvazo.list.repository;

import com.renvazo.list.model.entity.IdOnly;
import com.renvazo.list.model.entity.ListItemEntity;

import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface ListItemRepository extends MongoRepository<ListItemEntity, String>,QuerydslPredicateExecutor<ListItemEntity> {

	public List<ListItemEntity> findAllByListId(String listId);
	
	/**
	 * The In keyword matches items whose list id equals any element of the given list.
	 */
	public List<ListItemEntity> findByListIdIn(List<String> listId);

	/**
	 * Combines list membership with an exact collection id, so items from another collection are
	 * excluded even when their list id matches.
	 */
	public List<ListItemEntity> findAllByListIdInAndCollectionId(List<String> listIds, Long collectionId);

	public List<ListItemEntity> findAllByListIdAndCollectionId(String listId, Long collectionId);

	public boolean existsByIdAndListIdAndCollectionId(String id, String listId, Long collectionId);

	public Optional<ListItemEntity> findByIdAndCollectionIdAndListId(String id, Long collectionId, String listId);

	/**
	 * Derived delete that removes only the item whose id, list id and collection id all match; a
	 * mismatch on any of them deletes nothing.
	 */
	public void deleteByIdAndListIdAndCollectionId(String id, String listId, Long collectionId);
	
	public void deleteAllByListIdAndCollectionId(String listId, Long collectionId);
	
	/**
	 * Returns results typed as IdOnly rather than full ListItemEntity objects.
	 */
	public List<IdOnly> findAllByCollectionIdAndListId(Long collectionId,String listId);
	
	public List<IdOnly> findAllByCollectionIdAndListIdIn(Long collectionId, List<String> listIds);

}

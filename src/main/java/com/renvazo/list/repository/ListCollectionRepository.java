/*
 * Mongo repository for collections keyed by Long ids, with Querydsl predicate support and derived
 * queries that scope reads and name checks to one business id.
 */
package com.renvazo.list.repository;

import com.renvazo.list.model.entity.CollectionEntity;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface ListCollectionRepository extends MongoRepository<CollectionEntity, Long>, QuerydslPredicateExecutor<CollectionEntity> {

	public Page<CollectionEntity> findAll(Pageable pageable);
	
	public Optional<CollectionEntity> findByIdAndBusinessId(long id, long businessId);
	
	/**
	 * IgnoreCase makes the name comparison case-insensitive, so "Summer" and "summer" count as the
	 * same name within a business.
	 */
	public boolean existsByBusinessIdAndNameIgnoreCase(long businessId, String name);

	/**
	 * Same case-insensitive check but skips the collection with the given id, so a collection
	 * keeping its own name is not counted as a clash.
	 */
	public boolean existsByBusinessIdAndNameIgnoreCaseAndIdNot(long businessId, String name, long id);
}

/*
 * Mongo repository for collection property attributes stored under String ids, with one derived
 * lookup by attribute name.
 */
package com.renvazo.list.repository;

import com.renvazo.list.model.entity.CollectionPropertyAttribute;

import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public interface CollectionAttributeRepository extends MongoRepository<CollectionPropertyAttribute, String>{

	/**
	 * Derived equality query on name; yields an empty Optional when no attribute has that exact
	 * name.
	 */
	public Optional<CollectionPropertyAttribute> findByName(String name);

}

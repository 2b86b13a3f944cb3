/*
 * Reads every collection attribute definition from the repository. findAll converts each entity
 * into a CollectionAttributeDomain through fromEntity, while findAllCollectionAttribute returns
 * the repository's entities as they are.
 */
package com.renvazo.list.process;

import com.renvazo.list.model.domain.CollectionAttributeDomain;
import com.renvazo.list.model.entity.CollectionPropertyAttribute;
import com.renvazo.list.repository.CollectionAttributeRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CollectionAttributeProcess {

	@Autowired
	private CollectionAttributeRepository collectionAttributeRepository;
	
	public List<CollectionAttributeDomain> findAll(){
		
		Iterable<CollectionPropertyAttribute> collectionPropertyList = collectionAttributeRepository.findAll();
		// The repository returns an Iterable, so it is copied into a list before conversion.
		List<CollectionPropertyAttribute> attributeList = getAttrListFromIterator(collectionPropertyList.iterator());
		List<CollectionAttributeDomain> collectionAttributes = new ArrayList<CollectionAttributeDomain>();
		for (CollectionPropertyAttribute propAttr : attributeList) {
			collectionAttributes.add(new CollectionAttributeDomain().fromEntity(propAttr));
		}
		return collectionAttributes;
		
	}
	
	/**
	 * Entities are returned unconverted, for callers that need the persisted objects.
	 */
	public Iterable<CollectionPropertyAttribute> findAllCollectionAttribute() {
        return collectionAttributeRepository.findAll();
    }
	
	private static ArrayList<CollectionPropertyAttribute> getAttrListFromIterator(Iterator<CollectionPropertyAttribute> iterator) {
	    ArrayList<CollectionPropertyAttribute> collectionAttrProperties = new ArrayList<CollectionPropertyAttribute>();
	    iterator.forEachRemaining(collectionAttrProperties::add);
	    return collectionAttrProperties;
	}

}

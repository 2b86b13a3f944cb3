/*
 * Validates and completes the properties of a collection request against the stored attribute
 * definitions. The request's names are checked for duplicates first, then the definitions are
 * loaded and keyed by name. getMergedList adds defaults for missing properties on a full update,
 * drops names with no definition, and rejects empty values for attributes that are not nullable.
 * The merged list replaces the request's properties.
 */
package com.renvazo.list.process;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.constant.CollectionPropertiesResponseCode;
import com.renvazo.list.model.domain.CollectionAttributeDomain;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.domain.CollectionPropertyDomain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CollectionPropertyUpdateProcess {

	@Autowired
	private CollectionAttributeProcess collectionAttributeProcess;

	/**
	 * Example: definitions color and size, request [color=blue, extra=x] with isPatch false gives
	 * [color=blue, size=its default]; extra is dropped.
	 */
	public void mergeCollectionProperties(CollectionDomain request,boolean isPatch) {
		List<String>  propKeys = checkDuplicatePropKeys(request.getProperties());
		Map<String, CollectionAttributeDomain> dbDataMap = getDBData();
		List<CollectionPropertyDomain> mergedList = getMergedList(dbDataMap, request.getProperties(), propKeys, isPatch );
		request.setProperties(mergedList);
	}

	private static List<CollectionPropertyDomain> getMergedList(Map<String, CollectionAttributeDomain> attributeMap
			,List<CollectionPropertyDomain> properties, List<String>  propKeys, boolean isPatch ) {
		// A request without properties still receives every default on a full update.
		if (properties==null) properties = new ArrayList<>();
		for (Map.Entry<String, CollectionAttributeDomain> entry : attributeMap.entrySet()) {
			CollectionAttributeDomain attributeDomain = entry.getValue();
			// A patch leaves missing properties alone; a full update adds each missing attribute
			// with its default value.
			if (!isPatch && !propKeys.contains(entry.getKey())) {
				CollectionPropertyDomain propertyDomain = new CollectionPropertyDomain();
				propertyDomain.setName(entry.getKey());
				propertyDomain.setValue(attributeDomain.getDefaultValue());
				properties.add(propertyDomain);
			}
		}
		List<CollectionPropertyDomain> toBeRemovedList = new ArrayList<>();
		// The added defaults are checked too, so a non-nullable attribute whose default is null or
		// empty fails a full update.
		for (CollectionPropertyDomain propDomain : properties) {
			CollectionAttributeDomain attributeDomain = attributeMap.get(propDomain.getName());
			if (attributeDomain==null) {
				propKeys.remove(propDomain.getName());
				toBeRemovedList.add(propDomain);
			}
			else if ( ( propDomain.getValue()==null || propDomain.getValue().isEmpty()) && !attributeDomain.isNullable() )
				throw new ValidateException(CollectionPropertiesResponseCode.COLLECTION_PROPERTY_VALUE_NULL.getCode());
		}
		// Removal happens after the loop, since removing during iteration would throw
		// ConcurrentModificationException.
		properties.removeAll(toBeRemovedList);
		return properties;
	}

	private Map<String, CollectionAttributeDomain> getDBData() {
		Map<String, CollectionAttributeDomain> dbDataMap = new HashMap<>();
		List<CollectionAttributeDomain> dbAttributes = collectionAttributeProcess.findAll();
		for (CollectionAttributeDomain dbAttribute : dbAttributes)
			dbDataMap.put(dbAttribute.getName(), dbAttribute);
		return dbDataMap;
	}


	public static List<String> checkDuplicatePropKeys(List<CollectionPropertyDomain> collectionRequest) {
		List<String>  propKeys = new ArrayList<>();
		if (collectionRequest!=null) {
			for (CollectionPropertyDomain collectionPropertiesDO : collectionRequest) {
				// The check is by exact name, so two properties without a name also count as
				// duplicates.
				if(propKeys.contains(collectionPropertiesDO.getName()))
					throw new ValidateException(CollectionPropertiesResponseCode.COLLECTION_PROPERTIES_KEY_DUPLICATE.getCode());
				propKeys.add(collectionPropertiesDO.getName());
			}
		}
		return propKeys;
	}


}

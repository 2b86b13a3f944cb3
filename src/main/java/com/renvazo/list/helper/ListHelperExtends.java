/*
 * Reads collection properties through the collection process from ListWiredServices and resolves
 * the validator beans named in them. It also offers static checks that a filter or sort key names
 * a field of an entity class. getValidatorsFromCollectionProperty depends on
 * getCollectionProperty, which loads the collection on every call.
 */
package com.renvazo.list.helper;

import com.renvazo.core.qdsl.filter.EComPredicateNoSuchFieldException;
import com.renvazo.core.qdsl.sort.EComSortNoSuchFieldException;
import com.renvazo.core.util.ReflectionUtil;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.service.impl.ListWiredServices;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ReflectionUtils;

public class ListHelperExtends {
	@Autowired
	private ListWiredServices listWiredServices;

	public String getCollectionProperty(long collectionId, String propertyName) {
		CollectionDomain collectionDO = listWiredServices.getListCollectionProcess()
				.findById(collectionId);
		Map<String, String> map = ListHelper.convertPropertiesToMap(collectionDO.getProperties());
		// Returns null when the property is missing or its value is null.
		if (map.get(propertyName) != null) {
			return map.get(propertyName);
		}
		return null;
	}

	public List<ValidatorComponent> getValidatorsFromCollectionProperty(long collectionId,
																	String validatorPropName,
																	String defaultValidator) {
		String validators = getCollectionProperty(collectionId, validatorPropName);
		// Falls back to defaultValidator when the property is missing or blank. The chosen string
		// is resolved to ValidatorComponent beans through the application context.
		if (validators == null || validators.trim().isEmpty()) {
			validators = defaultValidator;
		}
		return ReflectionUtil.getBeans(listWiredServices.getContext(), validators, ValidatorComponent.class);
	}
	public static Field validateFilterField(final Class<?> entityClazz, final String key) {
		// Strips underscores before the lookup, so "store_Id" searches for "storeId"; Spring's
		// findField also searches superclasses. An unknown key throws with the key as given.
		Field field = ReflectionUtils.findField(entityClazz, key.replaceAll("_", ""));

		if (Objects.isNull(field)) {
			throw new EComPredicateNoSuchFieldException(key);
		}
		return field;
	}

	/**
	 * Does the same lookup as validateFilterField but throws the sort-specific exception.
	 */
	public static Field validateSortField(final Class<?> entityClazz, final String key) {
		Field field = ReflectionUtils.findField(entityClazz, key.replaceAll("_", ""));

		if (Objects.isNull(field)) {
			throw new EComSortNoSuchFieldException(key);
		}
		return field;
	}

}

/*
 * Validates list items and list types against collection properties, and converts between property
 * lists, property maps and item model layers. Each validation failure throws ValidateException
 * with a code string. The duplicate-type checks query ListRepository, so those methods are
 * instance methods while the rest are static. convertPropertiesToMap turns name/value domain
 * objects into the map that the type checks read by key.
 */
package com.renvazo.list.helper;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.domain.CollectionPropertyDomain;
import com.renvazo.list.model.domain.ListItemDomain;
import com.renvazo.list.model.entity.ListItemEntity;
import com.renvazo.list.model.exchange.response.CollectionProperty;
import com.renvazo.list.repository.ListRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.assertj.core.util.Arrays;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ListHelper extends ListHelperExtends {
	@Autowired
	private ListRepository listRepository;
	
	/**
	 * Requires key and name to be non-blank after trimming, checking the key first. The
	 * property-key check runs last.
	 */
	public static void validateListItem(ListItem listItem) {
		if (listItem.getKey() == null || listItem.getKey().trim().isEmpty()) {
			throw new ValidateException("LILI0000003");
		}
		if (listItem.getName() == null || listItem.getName().trim().isEmpty()) {
			throw new ValidateException("LILI0000004");
		}
		checkIfKeyEmpty(listItem);
	}
	
	/**
	 * Rejects only empty property keys. A key made of spaces passes because it is not trimmed, and
	 * a rejected key reuses the blank-item-key code. A null property map is accepted.
	 */
	public static void checkIfKeyEmpty(ListItem listItem) {
		if(listItem.getProperties() != null) {
			for (String key : listItem.getProperties().keySet()) {
				if (key.isEmpty())
					throw new ValidateException("LILI0000003");
			}
		}
	}
	
	/**
	 * Copies name and value into new domain objects in list order; a null list throws from the
	 * loop.
	 */
	public static List<CollectionPropertyDomain> collectionPropertyToDomain(java.util.List<CollectionProperty> list) {
		java.util.List<CollectionPropertyDomain> domains = new ArrayList<CollectionPropertyDomain>();
		for(CollectionProperty property:list) {
			CollectionPropertyDomain domain = new CollectionPropertyDomain();
			domain.setName(property.getName());
			domain.setValue(property.getValue());
			domains.add(domain);
		}
		return domains;
	}
	
	public static java.util.List<CollectionProperty> collectionPropertyDomainToRequest(java.util.List<CollectionPropertyDomain> list) {
		java.util.List<CollectionProperty> lists = new ArrayList<CollectionProperty>();
		for(CollectionPropertyDomain domain:list) {
			CollectionProperty prop = new CollectionProperty();
			prop.setName(domain.getName());
			prop.setValue(domain.getValue());
			lists.add(prop);
		}
		return lists;
	}
	
	/**
	 * Returns null rather than an empty list for null or empty input, so callers must null-check
	 * the result. Otherwise it builds one entity per domain item, in order.
	 */
	public static List<ListItemEntity> listItemDomainToListItemEntityConverter(List<ListItemDomain> listItemDomainList) {
		List<ListItemEntity> itemEntityList = null;
		if (listItemDomainList != null && !listItemDomainList.isEmpty()) {
			itemEntityList = new ArrayList<>();
			for (ListItemDomain itemDomain : listItemDomainList) {
				ListItemEntity itemEntity = new ListItemEntity();
				itemEntity.setCollectionId(itemDomain.getCollectionId());
				itemEntity.setCreatedTime(itemDomain.getCreatedTime());
				itemEntity.setId(itemDomain.getId());
				itemEntity.setKey(itemDomain.getKey());
				itemEntity.setListId(itemDomain.getListId());
				itemEntity.setName(itemDomain.getName());
				itemEntity.setProperties(itemDomain.getProperties());
				itemEntity.setStoreId(itemDomain.getStoreId());
				itemEntity.setUpdatedTime(itemDomain.getUpdatedTime());
				itemEntityList.add(itemEntity);
			}
		}

		return itemEntityList;
	}
	
	/**
	 * Mirrors the converter above and returns null for null or empty input in the same way.
	 */
	public static List<ListItemDomain> listItemEntityToListItemDomainConverter(List<ListItemEntity> listItemEntityList) {
		List<ListItemDomain> itemDomainList = null;
		if (listItemEntityList != null && !listItemEntityList.isEmpty()) {
			itemDomainList = new ArrayList<>();
			for (ListItemEntity itemEntity : listItemEntityList) {
				ListItemDomain itemDomain = new ListItemDomain();
				itemDomain.setCollectionId(itemEntity.getCollectionId());
				itemDomain.setCreatedTime(itemEntity.getCreatedTime());
				itemDomain.setId(itemEntity.getId());
				itemDomain.setKey(itemEntity.getKey());
				itemDomain.setListId(itemEntity.getListId());
				itemDomain.setName(itemEntity.getName());
				itemDomain.setProperties(itemEntity.getProperties());
				itemDomain.setStoreId(itemEntity.getStoreId());
				itemDomain.setUpdatedTime(itemEntity.getUpdatedTime());
				itemDomainList.add(itemDomain);
			}
		}

		return itemDomainList;
	}

	/**
	 * Later entries win on duplicate names: [("a","1"),("a","2")] maps "a" to "2".
	 */
	public static Map<String, String> convertPropertiesToMap(List<CollectionPropertyDomain> collectionPropertyDomains) {
		Map<String, String> map = new HashMap<>();
		for(CollectionPropertyDomain domain : collectionPropertyDomains) {
			map.put(domain.getName(), domain.getValue());
		}
		return map;
	}

	/**
	 * Output order follows the map's iteration order.
	 */
	public static List<CollectionPropertyDomain> convertPropertiesToDomain(Map<String, String> collectionPropertyDomainMap) {
		List<CollectionPropertyDomain> collectionPropertyDomains = new ArrayList<>();
		for(Map.Entry<String, String> entry :collectionPropertyDomainMap.entrySet()) {
				CollectionPropertyDomain domain = new CollectionPropertyDomain();
				domain.setName(entry.getKey());
				domain.setValue(entry.getValue());
				collectionPropertyDomains.add(domain);
			}

		return collectionPropertyDomains;
	}

	public void validateItemTypeByType(com.renvazo.list.model.datatransferobject.List list,
										Map<String, String> propertiesMap) {
		// This property holds a JSON object that maps each list type to a comma-separated list of
		// allowed item types.
		String validItemTypes = propertiesMap.get("validItemTypeByType");

		if(validItemTypes != null) {
			JSONObject jsonObject = new JSONObject(validItemTypes);
			// optString gives an empty string when the type has no entry. That skips the check and
			// allows any item type.
			String validItemTypeForType = jsonObject.optString(list.getType());
			if (validItemTypeForType != null && !validItemTypeForType.trim().isEmpty()) {
				// Removes whitespace before splitting. With {"wish":"book, dvd"}, a wish list
				// accepts item type "dvd", but a "cd" item throws.
				String typeArray[] = validItemTypeForType.replaceAll("\\s+", "").split(",");
				if (!Arrays.asList(typeArray).contains(list.getItemType())) {
					throw new ValidateException("LILI0000016");
				}
			}
		}
	}

	public void validateDuplicateListType(com.renvazo.list.model.datatransferobject.List list,
									Map<String, String> propertiesMap) {
		String allowSingleListTypes = propertiesMap.get("allowSingleListType");

		if(allowSingleListTypes != null) {
			// For types named in allowSingleListType, any existing list of that type for the same
			// collection and user counts as a duplicate. Types not named there never reach the
			// repository.
			String typeArray[] = allowSingleListTypes.replaceAll("\\s+", "").split(",");
			if (Arrays.asList(typeArray).contains(list.getType())) {
				boolean hasDuplicateListType = listRepository.existsByCollectionIdAndTypeAndUserId(list.getCollectionId(), list.getType(), list.getUserId());
				if(hasDuplicateListType){
					throw new ValidateException("LILI0000015");
				}
			}
		}
	}

	public boolean validateDuplicateListTypeByCount(String type, String userId, Long collectionId,
									Map<String, String> propertiesMap) {
		boolean allowedMultiple = Boolean.TRUE;
		String allowSingleListTypes = propertiesMap.get("allowSingleListType");

		if(allowSingleListTypes != null) {
			String typeArray[] = allowSingleListTypes.replaceAll("\\s+", "").split(",");
			if (Arrays.asList(typeArray).contains(type)) {
				// Only a count above one disallows: one existing list returns true, two return
				// false.
				long listCount = listRepository.countByCollectionIdAndTypeAndUserId(collectionId, type, userId);
				  if(listCount > 1) {
					  allowedMultiple = Boolean.FALSE;
				  }
			}
		}
		return allowedMultiple;
	}

	/**
	 * String concatenation turns a null value into the text null wrapped in quotes.
	 */
	public static String encloseQuotes(String value) {
		return "\"" + value + "\"";
	}
}

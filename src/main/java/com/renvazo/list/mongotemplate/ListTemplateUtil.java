/*
 * Builds Spring Data Sort and Pageable objects from EcomSorts for one entity class. Each sort
 * field is checked against the entity through ListHelper, and subDocumentPrefix is put before it
 * in the sort path.
 */
package com.renvazo.list.mongotemplate;

import com.renvazo.core.qdsl.sort.EcomSort;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.helper.ListHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
public class ListTemplateUtil {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ListTemplateUtil.class);
	
	public static final String SORT_ASC = "ASC";
	public static final String SORT_DESC = "DESC";
	
	/**
	 * Set only on the copies that entity returns; the shared bean itself keeps them unset.
	 */
	private Class<?> entityClazz;
	private String subDocumentPrefix;

	/**
	 * Returns a new instance for the entity, so concurrent requests never share the settings of
	 * this singleton.
	 */
	public ListTemplateUtil entity(Class<?> entityClazz, String subDocumentPrefix) {
		if (entityClazz == null) throw new ValidateException("Entity class should not be null");
		ListTemplateUtil listTemplateUtil = new ListTemplateUtil();
		listTemplateUtil.entityClazz = entityClazz;
		listTemplateUtil.subDocumentPrefix = subDocumentPrefix;
		return listTemplateUtil;
	}
	
	public Pageable getSortForFilter(EcomSorts ecomSorts, int page, int size) {

		LOGGER.debug("-- >> ListTemplateUtil getSortForFilter()");

		Sort sorts = getSortForFilter(ecomSorts);

		LOGGER.debug("-- << ListTemplateUtil getSortForFilter()");

		// PageRequest pages are zero-based, and PageRequest.of rejects a negative page or a size
		// below one.
		return PageRequest.of(page, size, sorts);
	}
	
	public Sort getSortForFilter(EcomSorts ecomSorts) {
		List<Sort.Order> orders = new ArrayList<>();
		if(ecomSorts != null) {
			for (EcomSort ecomSort : ecomSorts.getSort()) {
				ListHelper.validateSortField(entityClazz, ecomSort.getField());
				// A direction other than ASC or DESC leaves dir null, and Sort.Order then uses its
				// default ascending direction.
				Sort.Direction dir = null;
				if (ecomSort.getDirection().toString().equalsIgnoreCase(SORT_ASC)) {
					dir = Sort.Direction.ASC;
				} else if (ecomSort.getDirection().toString().equalsIgnoreCase(SORT_DESC)) {
					dir = Sort.Direction.DESC;
				}
				orders.add(new Sort.Order(dir, subDocumentPrefix + ecomSort.getField()));
			}
		}
		// A null ecomSorts or an empty sort list gives an unsorted Sort.
		return Sort.by(orders);
	}
}

/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.sort;

import java.util.ArrayList;
import java.util.List;
import org.springframework.data.domain.Sort;
import org.springframework.util.ReflectionUtils;

/**
 * Turns EcomSorts into a Spring Data Sort on an entity, refusing a field the entity does not have.
 */
public class EcomSortBuilder {

	private Class<?> entityClass;
	private EcomSorts criteria;

	public EcomSortBuilder entity(Class<?> entityClass) {
		this.entityClass = entityClass;
		return this;
	}

	public EcomSortBuilder criteria(EcomSorts criteria) {
		this.criteria = criteria;
		return this;
	}

	public Sort build() {
		List<Sort.Order> orders = new ArrayList<>();
		if (criteria.getSort() != null) {
			for (EcomSort sort : criteria.getSort()) {
				if (ReflectionUtils.findField(entityClass, sort.getField()) == null) {
					throw new EComSortNoSuchFieldException(sort.getField());
				}
				orders.add(new Sort.Order(sort.getDirection() == SortDirection.DESC ? Sort.Direction.DESC
						: Sort.Direction.ASC, sort.getField()));
			}
		}
		return Sort.by(orders);
	}
}

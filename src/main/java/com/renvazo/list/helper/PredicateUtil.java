/*
 * Wraps the project's QueryDSL predicate and sort builders with null handling, so callers can pass
 * optional filter and sort input straight through.
 */
package com.renvazo.list.helper;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Predicate;
import com.renvazo.core.qdsl.filter.EcomPredicatesBuilder;
import com.renvazo.core.qdsl.sort.EcomSortBuilder;
import com.renvazo.core.qdsl.sort.EcomSorts;

import org.springframework.data.domain.Sort;

public final class PredicateUtil {
	/**
	 * Throws so that even reflective instantiation fails.
	 */
	private PredicateUtil() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * A null expression yields an empty BooleanBuilder, which adds no condition.
	 */
	public static Predicate getPredicate(Class<?> entityClazz, String expression) {
		Predicate predicate = new BooleanBuilder();
		if (expression != null) {
			predicate = new EcomPredicatesBuilder().entity(entityClazz).build(expression);
		}
		return predicate;
	}
	
	/**
	 * Returns null when no sort is given, leaving ordering to the caller.
	 */
	public static Sort getSort(Class<?> entityClazz, EcomSorts ecomSort) {
		Sort sort = null;
		if (ecomSort != null) {
			sort = new EcomSortBuilder().entity(entityClazz).criteria(ecomSort).build();
		}
		return sort;
	}


}

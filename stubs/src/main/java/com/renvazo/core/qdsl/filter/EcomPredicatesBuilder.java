/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.filter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.querydsl.core.types.Ops;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Turns a filter expression into a Querydsl predicate on an entity. The expression is made of
 * conditions "field OPERATION value", where OPERATION is an EComFilterOperation or one of = != < <=
 * > >=, joined by AND, OR and NOT, grouped by parentheses. A value is "quoted", a bare word or
 * number, or a list ["a||b"] for IN and NOTIN; ISNULL and IS_NOTNULL take none. Values are
 * converted to the field's type.
 */
public class EcomPredicatesBuilder {

	private static final Pattern TOKEN = Pattern
			.compile("\\s*(\\(|\\)|\"[^\"]*\"|\\[[^\\]]*\\]|[=!<>]+|[^\\s()=!<>\"\\[]+)\\s*");
	private static final String LIST_SEPARATOR = "\\|\\|";
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private Class<?> entityClass;
	private PathBuilder<?> entity;
	private String expression;
	private final List<String> tokens = new ArrayList<>();
	private int position;

	/**
	 * @return the filters as "field OPERATION \"value\"" conditions joined by " AND ", or null when
	 *         there are none
	 */
	public static String ecomFiltersToString(EcomFilters ecomFilters) {
		if (ecomFilters == null || ecomFilters.getFilters() == null || ecomFilters.getFilters().isEmpty()) {
			return null;
		}
		StringJoiner joiner = new StringJoiner(" AND ");
		for (EcomFilter filter : ecomFilters.getFilters()) {
			joiner.add(filter.getField() + " " + filter.getOperation()
					+ (filter.getValue() == null ? "" : " \"" + filter.getValue() + "\""));
		}
		return joiner.toString();
	}

	public EcomPredicatesBuilder entity(Class<?> entityClass) {
		this.entityClass = entityClass;
		this.entity = new PathBuilder<>(entityClass, "entity");
		return this;
	}

	public Predicate build(String expression) {
		this.expression = expression;
		Matcher matcher = TOKEN.matcher(expression);
		int end = 0;
		while (matcher.find() && matcher.start() == end) {
			tokens.add(matcher.group(1));
			end = matcher.end();
		}
		if (end != expression.length()) {
			throw new EComPredicateFilterParserException(expression, null);
		}
		BooleanExpression predicate = or();
		if (position != tokens.size()) {
			throw new EComPredicateFilterParserException(expression, null);
		}
		return predicate;
	}

	private boolean accept(String token) {
		if (position < tokens.size() && tokens.get(position).equals(token)) {
			position++;
			return true;
		}
		return false;
	}

	private String next() {
		if (position == tokens.size()) {
			throw new EComPredicateFilterParserException(expression, null);
		}
		return tokens.get(position++);
	}

	private BooleanExpression or() {
		BooleanExpression predicate = and();
		while (accept("OR")) {
			predicate = predicate.or(and());
		}
		return predicate;
	}

	private BooleanExpression and() {
		BooleanExpression predicate = not();
		while (accept("AND")) {
			predicate = predicate.and(not());
		}
		return predicate;
	}

	private BooleanExpression not() {
		if (accept("NOT")) {
			return not().not();
		}
		if (accept("(")) {
			BooleanExpression predicate = or();
			if (!accept(")")) {
				throw new EComPredicateFilterParserException(expression, null);
			}
			return predicate;
		}
		return condition();
	}

	private BooleanExpression condition() {
		String field = next();
		String operator = next();
		EComFilterOperation.SymbolOperation symbol = EComFilterOperation.SymbolOperation.getOpertor(operator);
		EComFilterOperation operation = EComFilterOperation.getOpertor(symbol != null ? symbol.toString() : operator);
		if (operation == null) {
			throw new EComPredicateUnsupportedOperationException(operator, field, null);
		}
		Field entityField = ReflectionUtils.findField(entityClass, field);
		if (entityField == null) {
			throw new EComPredicateNoSuchFieldException(field);
		}
		Class<?> type = ClassUtils.resolvePrimitiveIfNecessary(entityField.getType());
		SimplePath<?> path = entity.getSimple(field, type);
		if (operation == EComFilterOperation.ISNULL || operation == EComFilterOperation.IS_NOTNULL) {
			return operation == EComFilterOperation.ISNULL ? path.isNull() : path.isNotNull();
		}
		String value = next().replaceAll("^\\[|\\]$", "").replaceAll("^\"|\"$", "");
		StringPath text = entity.getString(field);
		switch (operation) {
		case EQUALS_IC:
		case EQUALS_IGNORECASE:
			return text.equalsIgnoreCase(value);
		case LIKE:
			return text.contains(value);
		case NOTEQUALS:
			return Expressions.booleanOperation(Ops.NE, path, Expressions.constant(convert(value, type)));
		case LESSTHAN:
			return Expressions.booleanOperation(Ops.LT, path, Expressions.constant(convert(value, type)));
		case LESSTHANEQUAL:
			return Expressions.booleanOperation(Ops.LOE, path, Expressions.constant(convert(value, type)));
		case GREATERTHAN:
			return Expressions.booleanOperation(Ops.GT, path, Expressions.constant(convert(value, type)));
		case GREATHERTHANEQUAL:
			return Expressions.booleanOperation(Ops.GOE, path, Expressions.constant(convert(value, type)));
		case IN:
		case NOTIN:
			List<Object> values = new ArrayList<>();
			for (String item : value.split(LIST_SEPARATOR)) {
				values.add(convert(item, type));
			}
			return Expressions.booleanOperation(operation == EComFilterOperation.IN ? Ops.IN : Ops.NOT_IN, path,
					Expressions.constant(values));
		default:
			return Expressions.booleanOperation(Ops.EQ, path, Expressions.constant(convert(value, type)));
		}
	}

	private Object convert(String value, Class<?> type) {
		try {
			return MAPPER.convertValue(value, type);
		} catch (IllegalArgumentException e) {
			throw new EComPredicateFilterParserException(expression, e);
		}
	}
}

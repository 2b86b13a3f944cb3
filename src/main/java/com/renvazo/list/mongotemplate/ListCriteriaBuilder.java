/*
 * Turns a text filter expression into one Spring Data MongoDB Criteria for the entity class given
 * to entity(). build scans the expression into condition tokens, parentheses and the words AND, OR
 * and NOT, and keeps one list of conditions per open group on a stack. buildEcomFilter splits each
 * condition into field, operator and value, and buildCriteria or buildNegateCriteria maps the
 * operator onto a Criteria call. getValue converts the value to a number or ObjectId by looking up
 * the field's Java type on the entity.
 */
package com.renvazo.list.mongotemplate;

import com.renvazo.core.qdsl.filter.EComFilterOperation;
import com.renvazo.core.qdsl.filter.EComPredicateFilterParserException;
import com.renvazo.core.qdsl.filter.EComPredicateUnsupportedOperationException;
import com.renvazo.core.qdsl.filter.EcomFilter;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.list.helper.ListHelper;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.query.Criteria;

public class ListCriteriaBuilder {


	public static final int CONST_NUMBER_TWO = 2;
	public static final int CONST_NUMBER_THREE = 3;
	public static final String CONST_OPEN_PARENTHESES = "(";
	public static final String CONST_CLOSE_PARENTHESES = ")";
	public static final String AND = "AND";
	public static final String OR = "OR";
	public static final String NOT = "NOT";

	/**
	 * Regex for the literal "||" that separates the items of an IN or NOTIN value.
	 */
	private static final String SPLITBY_DOUBLE_PIPE_SYMBOL = "\\|\\|";
	/**
	 * Primitive numeric types only; boolean and char fields are not treated as numbers.
	 */
	private static final Set<Class<?>> primitiveNumbers = Stream.of(
			int.class, long.class, float.class, double.class, byte.class, short.class
			).collect(Collectors.toSet());

	/**
	 * Both fields are set by entity, which must run before build or any filter method. entityClazz
	 * drives field checks and number parsing, and subDocumentPrefix is put before every field
	 * path, so prefix "items." and field "qty" give "items.qty".
	 */
	private Class<?> entityClazz;
	private String subDocumentPrefix;

	public ListCriteriaBuilder entity(Class<?> entityClazz, String subDocumentPrefix) {
		if (entityClazz == null) throw new ValidateException("Entity class should not be null");
		this.entityClazz = entityClazz;
		this.subDocumentPrefix = subDocumentPrefix;
		return this;
	}

	/**
	 * Example: "(a = 1 OR b = 2) AND c = 3" puts a and b in a group list with OR set, and the ')'
	 * turns them into one $or condition in the outer list. Then AND is set on the outer map, c is
	 * added, and the end of input joins the outer list with $and. An expression with no conditions
	 * returns an empty Criteria.
	 */
	public  Criteria build(String expression) {

		List<Criteria> criteriaList = new ArrayList<>();
		Criteria criteria = new Criteria();
		// Tokens are either "field OPERATOR value" conditions or single parentheses
		Pattern pattern = Pattern.compile("([\\w\\.]+(\\s)*([A-Z=!_<>]+)(\\s)*((false|true|null)|(\\{.*?\\})|(\\[.*?\\])|(\\\".*?\\\")|([\\d]*)))|\\(|\\)");
		Matcher matcher = pattern.matcher(expression);
		Map<String, Boolean> operatorMap = new HashMap<>();
		// operatorMap holds the flags of the innermost open group; these two stacks hold the lists
		// and flags of the enclosing groups and are always pushed and popped together.
		Deque<List<Criteria>> openCriteriaLists = new ArrayDeque<>();
		Deque<Map<String, Boolean>> openOperatorMaps = new ArrayDeque<>();
		while (matcher.find()) {
			if (matcher.group().trim().equals(CONST_OPEN_PARENTHESES)) {
				// Opening a group starts a new list; the conditions and flags gathered before the '('
				// wait for it, and the group joins them as one condition at its ')'.
				openCriteriaLists.push(criteriaList);
				openOperatorMaps.push(operatorMap);
				criteriaList = new ArrayList<Criteria>();
				operatorMap = new HashMap<>();
				continue;
			}
			if(Arrays.asList(NOT, OR, AND).contains(matcher.group().trim())) {
			    // AND and OR stay set until the group ends; NOT negates the next condition or group.
			    operatorMap.put(matcher.group().trim(), true);
				continue;
			}
			if (matcher.group().trim().equals(CONST_CLOSE_PARENTHESES)) {
				// An empty group stays an empty criteria, which matches every document.
				Criteria groupCriteria = new Criteria();
				if (!criteriaList.isEmpty())
					buildOperatorCriteria(operatorMap, criteriaList, groupCriteria);
				// With no matching '(' both stacks are empty, so the conditions so far become one
				// group in a fresh top-level list with no flags set.
				criteriaList = openCriteriaLists.isEmpty() ? new ArrayList<Criteria>() : openCriteriaLists.pop();
				operatorMap = openOperatorMaps.isEmpty() ? new HashMap<>() : openOperatorMaps.pop();
				// A negated group becomes $nor over that single group, which matches the documents
				// the group does not match.
				criteriaList.add(operatorMap.remove(NOT) != null ? new Criteria().norOperator(groupCriteria) : groupCriteria);
				continue;
			}
			if(!Arrays.asList(NOT, OR, AND).contains(matcher.group().trim())){
			    Criteria childCriteria = null;
				// Each condition token is split and parsed on its own; a NOT flag applies to this
				// one condition and is cleared by remove.
				EcomFilter ecomFilter = buildEcomFilter(matcher.group().trim());
				if (operatorMap.remove(NOT)!=null)
					childCriteria = buildNegateCriteria(ecomFilter);
				else
					childCriteria = buildCriteria(ecomFilter);
				criteriaList.add(childCriteria);
			}
		}
		// Conditions that are not closed by a ')' are combined like a group.
		if(!criteriaList.isEmpty())
			buildOperatorCriteria(operatorMap, criteriaList, criteria);
		return criteria;
	}

	/**
	 * AND takes precedence when both flags are set. With neither flag set, the group's single
	 * condition is added with AND.
	 */
	public void buildOperatorCriteria(Map<String, Boolean>operatorMap, List<Criteria > criteriaList, Criteria criteria){
		if (operatorMap.get(AND)!=null || operatorMap.get(OR)==null) {
			criteria.andOperator(criteriaList.toArray(new Criteria[criteriaList.size()]));
		}else {
			criteria.orOperator(criteriaList.toArray(new Criteria[criteriaList.size()]));
		}
	}


	/**
	 * Example: "age > 5" on a Long field gives where("age").gt(5L).
	 */
	public Criteria buildCriteria(EcomFilter ecomFilter) {
		EComFilterOperation operation = ecomFilter.getOperation();
		Criteria criteria = Criteria.where(subDocumentPrefix + ecomFilter.getField());
		buildCriteriaValue(ecomFilter, operation, criteria);
		return criteria;
	}

	public  Criteria buildNegateCriteria(EcomFilter ecomFilter) {
		EComFilterOperation operation = ecomFilter.getOperation();
		// $not cannot wrap an equality, so a negated EQUALS becomes $ne.
		if (operation.equals(EComFilterOperation.EQUALS))
			return Criteria.where(subDocumentPrefix + ecomFilter.getField()).ne(getValue(ecomFilter));
		// not() makes the operator added next sit inside $not, so NOT age > 5 gives {age: {$not:
		// {$gt: 5}}}.
		Criteria criteria = Criteria.where(subDocumentPrefix + ecomFilter.getField()).not();
		buildCriteriaValue(ecomFilter, operation, criteria);
		return criteria;
	}

	/**
	 * At most one branch matches a given operation.
	 */
	private void buildCriteriaValue(EcomFilter ecomFilter, EComFilterOperation operation, Criteria criteria) {
		if (operation.equals(EComFilterOperation.EQUALS)) {
			criteria.is(getValue(ecomFilter));
		}
		if (operation.equals(EComFilterOperation.EQUALS_IC) || operation.equals(EComFilterOperation.EQUALS_IGNORECASE)) {
			// Pattern.quote makes regex characters in the value literal, and the ^ and $ anchors
			// demand a whole-value match, so "a.b" matches "A.B" but not "axb" or "a.bc". The raw
			// value is used, not the converted one from getValue.
			criteria.regex("^" + Pattern.quote(String.valueOf(ecomFilter.getValue())) + "$", "i");
		}
		if (operation.equals(EComFilterOperation.LIKE)) {
			// Unanchored and case-sensitive, so this matches any value that contains the text.
			criteria.regex(Pattern.quote(String.valueOf(ecomFilter.getValue())));
		}
		if (operation.equals(EComFilterOperation.NOTEQUALS)) {
			criteria.ne(getValue(ecomFilter));
		}
		if (operation.equals(EComFilterOperation.ISNULL)) {
			// $exists false matches only documents that lack the field; a field stored as null
			// still exists and is not matched.
			criteria.exists(false);
		}
		if (operation.equals(EComFilterOperation.IS_NOTNULL)) {
			// $ne null excludes both missing fields and fields stored as null.
			criteria.ne(null);
		}
		if (operation.equals(EComFilterOperation.LESSTHAN)) {
			criteria.lt(getValue(ecomFilter));
		}
		if (operation.equals(EComFilterOperation.LESSTHANEQUAL)) {
			criteria.lte(getValue(ecomFilter));
		}
		if (operation.equals(EComFilterOperation.GREATERTHAN)) {
			criteria.gt(getValue(ecomFilter));
		}
		if (operation.equals(EComFilterOperation.GREATHERTHANEQUAL)) {
			criteria.gte(getValue(ecomFilter));
		}
		if (operation.equals(EComFilterOperation.IN)) {
			List<Object> list = getListValue(ecomFilter);
			criteria.in(list);
		}
		if (operation.equals(EComFilterOperation.NOTIN)) {
			List<Object> list = getListValue(ecomFilter);
			criteria.nin(list);
		}
	}

	private List<Object> getListValue(EcomFilter ecomFilter) {
		// Items are split on "||": "1||2||3" becomes [1L, 2L, 3L] for a numeric field, each item
		// parsed as getValue parses one value.
		String[] valueStr = ecomFilter.getValue().toString().split(SPLITBY_DOUBLE_PIPE_SYMBOL);
		List<Object> list = new ArrayList<Object>();
		// A numeric field converts every item, so one item that is not a number makes the whole
		// list fail.
		if (isNum(ecomFilter.getField(), entityClazz))
			list.addAll(Arrays.stream(valueStr).map(value -> toNumber(ecomFilter.getField(), value)).collect(Collectors.toList()));
		else
			list.addAll(Arrays.asList(valueStr));
		return list;
	}

	/**
	 * Float and double fields are parsed as Double, other numeric fields as Long. A value on "id"
	 * of exactly 24 hex digits becomes an ObjectId; any other value stays text. A null value stays null.
	 */
	public Object getValue(EcomFilter ecomFilter) {
		Object finalValue = ecomFilter.getValue();
		// The field's type decides the conversion; a null value skips number parsing, and its text
		// "null" is not a valid ObjectId.
		if(isNum(ecomFilter.getField(), entityClazz) && finalValue != null)
			finalValue = toNumber(ecomFilter.getField(), ecomFilter.getValue().toString());
		else if(ObjectId.isValid(String.valueOf(finalValue))
                && "id".equals(ecomFilter.getField()))
			finalValue = new ObjectId(String.valueOf(finalValue));
		return finalValue;
	}

	private Object toNumber(String key, String value) {
		Class<?> type = ListHelper.validateFilterField(entityClazz, key).getType();
		if (Arrays.asList(double.class, float.class, Double.class, Float.class).contains(type))
			return Double.valueOf(value);
		// Long.valueOf throws NumberFormatException for text such as "1.5" or "abc" on a
		// whole-number field.
		return Long.valueOf(value);
	}
	
	private static boolean isNum (String key ,Class<?> entityClazz) {
		Field field = ListHelper.validateFilterField(entityClazz, key);
		if (field.getType().isPrimitive())
			return primitiveNumbers.contains(field.getType());
		return Number.class.isAssignableFrom(field.getType());
	}

	public EcomFilter buildEcomFilter(String expression) {
		// Splits a condition into field, operator and value tokens; the value alternatives match
		// booleans, null, {...}, [...], quoted text or digits.
		Pattern pattern = Pattern.compile("(([\\w\\.]+\\s*)|(([A-Z=!_<>]+\\s*))|((false|true|null)|(\\{.*?\\})|(\\[.*?\\])|(\\\".*?\\\")|([\\d]*)))");
		Matcher matcher = pattern.matcher(expression);
		List<String> filter = new ArrayList<String>();
		while (matcher.find()) {
			// The digits alternative can match empty text, and these empty matches are dropped.
			if(!"".equals(matcher.group().trim()))
				filter.add(matcher.group().trim());
		}
		// "age > 5" gives three tokens and "name ISNULL" gives two; any other count is rejected.
		if (filter.size() != CONST_NUMBER_TWO && filter.size() != CONST_NUMBER_THREE)
			throw new EComPredicateFilterParserException(null, null);
		return buildEcomFilter(filter);
	}

	public EcomFilter buildEcomFilter(List<String> filter) {
		// Token 0 is the field and token 1 the operator; an unknown operator throws before the
		// value is looked at.
		EComFilterOperation operator = getOperator(filter.get(0), filter.get(1));
		// Two tokens are valid only for the null checks, whose filter value stays null.
		if (filter.size()==CONST_NUMBER_TWO &&(operator.equals(EComFilterOperation.ISNULL) || operator.equals(EComFilterOperation.IS_NOTNULL)))
			return new EcomFilter(filter.get(0), operator, null);

		else if (filter.size()==CONST_NUMBER_TWO &&(!operator.equals(EComFilterOperation.ISNULL) && !operator.equals(EComFilterOperation.IS_NOTNULL)))
			throw new EComPredicateFilterParserException(null, null);

		if (filter.get(2) != null) {
			String temp = filter.get(2);
			// The value is removed and added back cleaned, so the caller's list is changed in
			// place.
			filter.remove(2);
			// The bare word null is a null value. Brackets and double quotes are stripped unless the
			// value is a {...} object. For example, ["a||b"] becomes a||b.
			if("null".equals(temp)) temp = null;
			else if(!temp.matches("\\{.*?\\}")) temp = temp.replaceAll("(\\[|\"|\\])", "");
			filter.add(temp);
		}
		return new EcomFilter(filter.get(0), operator, filter.get(2));
	}
	private static EComFilterOperation getOperator(String field, String operator) {
		EComFilterOperation toRet = null;
		// Symbols are first mapped to the name of their named operation, so "=" and the named
		// equals operator resolve alike.
		if (Arrays.asList("=", "!=", "<", "<=", ">", ">=").contains(operator))
			operator = EComFilterOperation.SymbolOperation.getOpertor(operator).toString();
		toRet = EComFilterOperation.getOpertor(operator);
		if (toRet == null) {
			throw new EComPredicateUnsupportedOperationException(null, field, null);
		} else {
			return toRet;
		}
	}

}

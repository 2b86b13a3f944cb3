/*
 * Builds Springfox request-handler selectors that match a base package plus any number of extra
 * packages given as one comma-separated string. The selectors are combined with Guava's
 * Predicates.or, so a handler in any listed package is selected.
 */
package com.renvazo.list.helper;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Arrays;
import java.util.List;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.RequestHandlerSelectors;

public final class DocketUtil {
	/**
	 * Splits on commas and drops the whitespace around them, so "a.b , c.d" yields "a.b" and
	 * "c.d".
	 */
	private static final String COMMA_DELIMITER_REGEX = "\\s*,\\s*";

	private DocketUtil() {
	}

	public static Predicate<RequestHandler> getAdditionalPackagesPredicates(
			final Predicate<RequestHandler> packagePredicates, final String additionalPackages) {
		// ORs each extra package onto the accumulated predicate. When no packages can be parsed,
		// the input predicate is returned unchanged.
		Predicate<RequestHandler> packagePredicatesCopy = packagePredicates;
		final List<String> additionalPackagesList = splitCommaSepratedString(additionalPackages);
		if (additionalPackagesList != null && !additionalPackagesList.isEmpty()) {
			for (final String additionalPackage : additionalPackagesList) {
				packagePredicatesCopy = Predicates.or(packagePredicatesCopy,
						RequestHandlerSelectors.basePackage(additionalPackage));
			}
		}
		return packagePredicatesCopy;
	}

	/**
	 * Returns null, not an empty list, for null or blank input. The list comes from Arrays.asList,
	 * so it has a fixed size.
	 */
	public static List<String> splitCommaSepratedString(final String commaSepratedString) {
		List<String> toRet = null;
		if (commaSepratedString != null && !commaSepratedString.trim().isEmpty()) {
			toRet = Arrays.asList(commaSepratedString.trim().split(COMMA_DELIMITER_REGEX));
		}
		return toRet;
	}

	public static Predicate<RequestHandler> getPredicateForBasePackageAndAdditionalPackages(final String basePackage,
			final String additionalPackages) {
		Predicate<RequestHandler> packagePredicates = RequestHandlerSelectors.basePackage(basePackage);
		if (additionalPackages != null && !additionalPackages.isEmpty()) {
			packagePredicates = getAdditionalPackagesPredicates(packagePredicates, additionalPackages);
		}
		return packagePredicates;
	}
}

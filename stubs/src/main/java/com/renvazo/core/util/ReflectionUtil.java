/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.util;

import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;

/**
 * Finds beans by the names of their classes.
 */
public final class ReflectionUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ReflectionUtil.class);

	private ReflectionUtil() {
	}

	/**
	 * @param classNames comma-separated fully qualified class names
	 * @return for each name, in order, the beans of exactly that class (not of its subclasses);
	 *         an unknown class is skipped
	 */
	public static <T> List<T> getBeans(ApplicationContext context, String classNames, Class<T> type) {
		List<T> beans = new ArrayList<>();
		for (String className : classNames.split(",")) {
			try {
				Class<?> beanClass = ClassUtils.forName(className.trim(), context.getClassLoader());
				for (T bean : context.getBeansOfType(type).values()) {
					if (AopUtils.getTargetClass(bean) == beanClass) {
						beans.add(bean);
					}
				}
			} catch (ClassNotFoundException e) {
				LOGGER.warn("No class {} for a {} bean", className, type.getSimpleName());
			}
		}
		return beans;
	}
}

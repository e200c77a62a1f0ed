package com.beltero.volley.cache.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericsUtils {

	/**
	 * The class given as type argument number index of clazz's generic superclass; Object.class
	 * when the superclass is not parameterised, index is out of range, or the argument is not a
	 * plain class (a type variable or a parameterised type).
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<T> getSuperClassGenricType(Class<?> clazz, int index) {
		Type superType = clazz.getGenericSuperclass();
		if (superType instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
			if (index >= 0 && index < args.length && args[index] instanceof Class) {
				return (Class<T>) args[index];
			}
		}
		return (Class<T>) Object.class;
	}
}

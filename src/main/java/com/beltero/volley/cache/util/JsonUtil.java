/*
 * Two static pass-throughs: serialize writes an object as JSON text, deserialize parses text into
 * the given class.
 */
package com.beltero.volley.cache.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON through fastjson.
 */
public class JsonUtil {

	public static String serialize(Object object) {
		return JSON.toJSONString(object);
	}

	public static <T> T deserialize(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}
}

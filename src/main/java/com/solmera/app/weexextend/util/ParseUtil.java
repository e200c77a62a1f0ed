package com.solmera.app.weexextend.util;

import com.alibaba.fastjson.JSON;

public class ParseUtil {

    /**
     * Parses a JSON object string from JS into clazz; a null string gives null.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}

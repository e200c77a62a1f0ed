/*
 * Loads string resources through the application singleton's Resources and can fill them in with
 * String.format, so callers need no Context of their own.
 */
package com.obvorio.beta.common.utils;

import com.obvorio.beta.WalleteApplication;

/**
 * 文字处理
 */
public class StringFormat {

    /**
     * 通过资源id加载String
     */
    public static String formatForRes(int resID) {
        return WalleteApplication.getInstance().getResources().getString(resID);
    }

    /**
     * 通过资源id加载String，并格式化
     *
     * @param resID 资源id
     * @param value 待加载数据
     */
    public static String formatForRes(int resID, String value) {
        // A single String argument picks this overload over the varargs one. Both format the same
        // way, and a resource with more placeholders than values makes String.format throw.
        String string = WalleteApplication.getInstance().getResources().getString(resID);

        return String.format(string, value);
    }

    /**
     * 通过资源id加载String，并格式化
     *
     * @param resID 资源id
     * @param value 待加载数据
     */
    public static String formatForRes(int resID, Object... value) {
        String string = WalleteApplication.getInstance().getResources().getString(resID);
        return String.format(string, value);
    }
}

/*
 * Null-safe emptiness check; a string of spaces counts as non-empty.
 */
package com.pribetia.teachermobile.common;

/**
 * 通用判断工具
 */
public class CommonUtils {

    /**
     * 字符串不为 null 且不为空串
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}

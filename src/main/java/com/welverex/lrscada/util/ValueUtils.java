/*
 * Decides whether a value counts as empty by checking its runtime type in turn: null, then text,
 * then collections, then maps.
 */
package com.welverex.lrscada.util;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class ValueUtils {

    /**
     * null、空文本、空集合为空；其他对象不为空
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            // The text is trimmed first, so "  " counts as empty while " a " does not.
            return ((CharSequence) value).toString().trim().length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        // Maps are checked separately because Map does not extend Collection.
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Every other object is never empty here, including numbers such as 0 and arrays of length
        // 0.
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}

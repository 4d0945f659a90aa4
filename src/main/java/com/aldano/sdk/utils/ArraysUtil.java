/*
 * Linear search using equals; a null array contains nothing.
 */
package com.aldano.sdk.utils;

public class ArraysUtil {

    /**
     * 数组中是否包含该值
     */
    public static boolean contain(String[] arrays, String value) {
        if (arrays == null) {
            return false;
        }
        for (String item : arrays) {
            // Elements must be non-null because equals is called on each one; a null value simply
            // matches nothing.
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}

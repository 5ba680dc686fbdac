/*
 * Splits a comma-separated value into parts, or wraps a comma-free value as one element.
 */
package com.rendalix.app.utils;

public class StringUtils {

    public static String[] getMultiTagValue(String multiValue) {

        if (multiValue.contains(",")) {
            return multiValue.split(",");
        } else {
            return new String[]{multiValue};
        }
    }
}

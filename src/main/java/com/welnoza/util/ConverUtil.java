package com.welnoza.util;

/**
 * @detail "a util to convert between types".
 */
public class ConverUtil {
    /**
     * detail 将String转为int类型
     */
    public static int str2int(String string) {
        // Throws NumberFormatException for null, empty or non-numeric input, and for values
        // outside the int range.
        return Integer.valueOf(string);
    }


    /**
     * detail 将int转为String类型
     */
    public static String int2str(int int_value) {
        return String.valueOf(int_value);
    }

}

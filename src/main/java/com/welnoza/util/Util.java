/*
 * Static string helpers that clean text before it is used: one strips a leading byte-order mark,
 * the other removes every double quote and backslash.
 */
package com.welnoza.util;

import android.text.TextUtils;

/**
 * @detail 常用工具类，当作全局函数使用
 */
public class Util {
    /**
     * @param json_string
     * @detail 去除json字符串开头的BOM，空白字符串直接返回
     */
    public final static String removeBOM(String json_string) {
        String res = json_string;
        if (!TextUtils.isEmpty(json_string) && json_string.startsWith("\uFEFF")) {
            // substring(1) drops only one U+FEFF character, so a second leading BOM would remain.
            res = json_string.substring(1);
        }
        return res;
    }

    /**
     * @param addr
     * @detail 去除通信地址中所有的双引号和反斜杠，空白字符串直接返回
     */
    public final static String cutQuotes(String addr) {
        String res = addr;
        if (!TextUtils.isEmpty(addr)) {
            // For the input "host" written with its surrounding quotes, the result is host without
            // them.
            res = addr.replace("\"", "").replace("\\", "");
        }
        return res;
    }

}

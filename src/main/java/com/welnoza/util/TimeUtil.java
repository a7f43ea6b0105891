/*
 * Returns wall-clock epoch milliseconds, which can jump backward if the device clock is changed.
 */
package com.welnoza.util;

public class TimeUtil {

    /**
     * @APIName getCurTimestamp
     * @detail 获取当前时间戳，从1970年1月1日到目前为止的毫秒数
     */
    public static long getCurTimestamp() {
        return System.currentTimeMillis();
    }

}

/*
 * Keeps the screen lit by holding a screen-bright wake lock for each Context. start acquires a
 * lock and stores it in a shared static map keyed by that Context; stop releases it and removes
 * the entry. Each start should be matched by a stop on the same Context, or the lock stays held.
 */
package com.welnoza.util;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 防止休眠类
 */
public class KeepScreenOn {


    //----------------------------------
    //  Fields
    //----------------------------------

    private static Map<Context, PowerManager.WakeLock> map = new HashMap<Context, PowerManager.WakeLock>();


    //----------------------------------
    //  Public
    //----------------------------------

    /**
     * 开启防止手机休眠功能
     */
    public static void start(Context context) {
        keepScreenOn(context, true);
    }

    /**
     * 关闭防止手机休眠功能
     */
    public static void stop(Context context) {
        keepScreenOn(context, false);
    }


    //----------------------------------
    //  Private
    //----------------------------------

    @SuppressWarnings("deprecation")
    private static void keepScreenOn(Context context, boolean isOn) {
        if (isOn) {
            // A second start for the same Context does nothing, so a single stop releases it.
            // ON_AFTER_RELEASE also resets the screen-off timer when the lock is released.
            if (!map.containsKey(context)) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
                wl.acquire();

                map.put(context, wl);
            }
        } else {
            // A stop with no earlier start on this Context does nothing. Removing the entry lets a
            // later start acquire a fresh lock.
            if (map.containsKey(context)) {
                PowerManager.WakeLock wl = map.get(context);
                wl.release();
                map.remove(context);
            }
        }
    }
}

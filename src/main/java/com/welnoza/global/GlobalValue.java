/*
 * Keeps the HTTP session cookie in a static field shared by all threads and stores it in the
 * private "GlobalValue" shared preferences, so it survives restarts. read loads it before a
 * request and save writes it after the server sends a new one. Neither does anything while
 * ContextMgr has no context.
 */
package com.welnoza.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welnoza.context.ContextMgr;

public class GlobalValue
{
    volatile public static String HttpSessionid            = null;
    static boolean m_bRead = false;

    public static void save()
    {
        Context context = ContextMgr.getContext();
        if (context != null)
        {
            SharedPreferences settings = context.getSharedPreferences("GlobalValue", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("HttpSessionid", HttpSessionid);
            editor.apply();
        }

    }

    public static void read()
    {
        Context context = ContextMgr.getContext();
        if (context != null)
        {
            // Loads from storage on the first call and again on any call while the value is empty.
            // A value already in memory is never replaced by the stored one.
            if (m_bRead == false || TextUtils.isEmpty(HttpSessionid))
            {
                m_bRead = true;
                SharedPreferences settings = context.getSharedPreferences("GlobalValue", Context.MODE_PRIVATE);
                HttpSessionid = settings.getString("HttpSessionid", null);
            }

        }

    }

}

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
        Context activity = ContextMgr.getContext();
        if (activity != null)
        {
            SharedPreferences settings = activity.getSharedPreferences("GlobalValue", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("HttpSessionid", HttpSessionid);
            editor.apply();
        }

    }

    public static void read()
    {
        Context activity = ContextMgr.getContext();
        if (activity != null)
        {
            if (m_bRead == false || TextUtils.isEmpty(HttpSessionid))
            {
                m_bRead = true;
                SharedPreferences settings = activity.getSharedPreferences("GlobalValue", Context.MODE_PRIVATE);
                HttpSessionid = settings.getString("HttpSessionid", null);
            }

        }

    }

}

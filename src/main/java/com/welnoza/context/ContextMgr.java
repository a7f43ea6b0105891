/*
 * Static holders for one process-wide Context and Activity: the setters overwrite without any
 * check, so each getter returns whatever was set last, which is null before any set and after a
 * set to null.
 */
package com.welnoza.context;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application context and the current activity; ActivityLifecycle keeps both.
 */
public class ContextMgr {
    private static Context m_context;
    private static Activity m_activity;

    public static Context getContext() {
        return m_context;
    }

    public static void setContext(Context context) {
        m_context = context;
    }

    public static Activity getActivity() {
        return m_activity;
    }

    public static void setActivity(Activity activity) {
        m_activity = activity;
    }
}

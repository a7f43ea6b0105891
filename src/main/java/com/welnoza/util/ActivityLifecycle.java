package com.welnoza.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welnoza.context.ContextMgr;

/**
 * Keeps ContextMgr's context and its current activity: the one created or resumed last, dropped
 * when it is destroyed.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    public static void init(Application application) {
        // Registered once an application, however often the activity is created again.
        if (ContextMgr.getContext() != application) {
            ContextMgr.setContext(application);
            application.registerActivityLifecycleCallbacks(new ActivityLifecycle());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ContextMgr.setActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume sets it too, so returning to an older activity makes that one current again.
        ContextMgr.setActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the kept activity is cleared; destroying an older one in the back stack leaves the
        // newer one in place.
        if (ContextMgr.getActivity() == activity) {
            ContextMgr.setActivity(null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

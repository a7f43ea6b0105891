/*
 * Base for channel plugins that mirrors the Android activity lifecycle; each hook here only logs
 * under the "Unity" tag, so subclasses override the hooks they need. The host activity is injected
 * with setActivity and read back by subclasses through getActivity and getApplication.
 */
package com.welnoza.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * control activity life cycle
 */
public class ChannelActivity {
    public static final String TAG = "Unity";

    /**
     * Null until setActivity is called.
     */
    private Activity m_activity;

    /**
     * Needs setActivity first, otherwise getActivity returns null and this throws
     * NullPointerException.
     */
    protected Application getApplication() {
        return getActivity().getApplication();
    }

    public void setActivity(Activity activity) {
        this.m_activity = activity;
    }

    protected Activity getActivity() {
        return m_activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
    }

    public void onResume() {
        Log.i(TAG, "onResume: ");
    }

    public void onStart() {
        Log.i(TAG, "onStart: ");
    }

    public void onStop() {
        Log.i(TAG, "onStop: ");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
    }

    public void onPause() {
        Log.i(TAG, "onPause: ");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart: ");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: ");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent: ");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult: ");
    }
}

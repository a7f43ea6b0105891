package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity player, which a game's own build brings: each message that Unity
 * would receive is logged under TAG as "gameObject method message".
 */
public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity would call method on gameObject; this only logs.
        Log.i(TAG, gameObject + " " + method + " " + message);
    }
}

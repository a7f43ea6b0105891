package com.welnoza.androidunitybridge;

import com.unity3d.player.UnityPlayer;
import com.welnoza.unitycontext.PPUnityContext;

public class AndroidUnityBridge {
    /**
     * Sends data to Unity's method on the callback object, straight from the calling thread.
     */
    public static void callUnityFast(String method, String data) {
        // Unity queues the message; the C# method runs later, on Unity's own thread.
        UnityPlayer.UnitySendMessage(PPUnityContext.CALLBACK_GAMEOBJ_NAME, method, data);
    }
}

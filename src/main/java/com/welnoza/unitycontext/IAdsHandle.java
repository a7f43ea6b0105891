/*
 * Callback for ad playback; PPUnityContext forwards its data to Unity.
 */
package com.welnoza.unitycontext;

public interface IAdsHandle
{
    public void onPlayAds(String data);
}

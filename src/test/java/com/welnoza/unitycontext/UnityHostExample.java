package com.welnoza.unitycontext;

import static com.welnoza.unitycontext.UnityTestSupport.*;

import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the Unity player's part, with Robolectric as the Android host. Launches the
 * game's activity, grants the ads plugin's permissions, plays a rewarded ad as Unity's C# would
 * and prints what Unity receives. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playRewardedAd() throws Exception {
        PPUnityContext activity = launch(null).get();
        answerAdsPermissions(activity, PackageManager.PERMISSION_GRANTED);
        // Called from a thread named Unity, as the player calls it, while this thread runs the UI
        // looper.
        onUnityThread(() -> { activity.playAds(); return null; });
        // Each line is gameObject, method and message, as UnityPlayer logs them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("Unity received: " + item.msg);
        }
    }
}

/*
 * Drives PPUnityContext through UnityTestSupport as the Unity player would: it launches with or
 * without a channel plugin, answers the ads permission request and calls in from a "Unity" thread.
 * It then checks the result by the messages logged as sent to the callback object. Covered are
 * lifecycle forwarding to ContextMgr and the plugins, rewarded ad results, the denied-permission
 * path, channel login and pay, the defaults when no plugin is named, and a screen capture round
 * trip.
 */
package com.welnoza.unitycontext;

import static com.welnoza.unitycontext.UnityTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;
import com.welnoza.androidunitybridge.CallUnityHelper;
import com.welnoza.context.ContextMgr;

import cn.sirius.nga.NGASDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PPUnityContextTest {
    /**
     * Short name for the grant result used by most tests.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    @Test
    public void startKeepsContextAndForwardsLifecycleToBothPlugins() throws Exception {
        // Naming GameChannelPlugin loads a channel plugin next to the ads plugin, so lifecycle
        // calls have two receivers.
        ActivityController<PPUnityContext> controller = launch(GameChannelPlugin.class.getName());
        PPUnityContext activity = controller.get();
        // ContextMgr holds the application as context and the launched activity as current.
        assertSame(RuntimeEnvironment.getApplication(), ContextMgr.getContext());
        assertSame(activity, ContextMgr.getActivity());

        // Answering the request is what produces the onRequestPermissionsResult call checked
        // below.
        answerAdsPermissions(activity, GRANTED);
        controller.newIntent(new Intent());
        activity.onActivityResult(1, 0, null);
        // After destroy, ContextMgr drops the activity because it was still the current one.
        controller.pause().stop().restart().destroy();
        assertNull(ContextMgr.getActivity());

        List<String> logged = new ArrayList<>();
        // Each forwarded lifecycle call logs "<name>: " under the tag "Unity".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            logged.add(item.msg);
        }
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onRequestPermissionsResult",
                "onNewIntent", "onActivityResult", "onPause", "onStop", "onRestart", "onDestroy"}) {
            // At least two entries per call, one for each plugin that receives it.
            assertTrue(call, Collections.frequency(logged, call + ": ") >= 2);
        }
    }

    @Test
    public void rewardedAdPlaysOnceAdsPermissionsAreGranted() throws Exception {
        // With no channel plugin named, only the ads plugin is involved.
        PPUnityContext activity = launch(null).get();
        // Once granted, the ads SDK's init reports success immediately.
        answerAdsPermissions(activity, GRANTED);
        // The first ad plays to completion, giving adsRlt 0.
        onUnityThread(() -> { activity.playAds(); return null; });
        // With viewerClosesEarly set, showAd skips onCompletedAd and goes straight to close,
        // giving adsRlt 1; the field is static, so finally resets it for later tests.
        NGASDK.viewerClosesEarly = true;
        try {
            onUnityThread(() -> { activity.playAds(); return null; });
        } finally {
            NGASDK.viewerClosesEarly = false;
        }
        assertEquals(List.of("{\"adsRlt\":0}", "{\"adsRlt\":1}"), received(PPUnityContext.CALLBACK_ADS));
    }

    @Test
    public void rewardedAdWithPermissionsHeldInitsWithoutAsking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        PPUnityContext activity = launch(null).get();
        // With all three permissions already held, nothing is requested at start.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        onUnityThread(() -> { activity.playAds(); return null; });
        // The SDK was initialised without any permission answer, so the ad plays through.
        assertEquals(List.of("{\"adsRlt\":0}"), received(PPUnityContext.CALLBACK_ADS));
    }

    @Test
    public void rewardedAdBeforeSdkInitIsUnsupported() throws Exception {
        PPUnityContext activity = launch(null).get();
        // No permission answer was given, so the SDK never initialised and the ad reports adsRlt
        // 4.
        onUnityThread(() -> { activity.playAds(); return null; });
        assertEquals(List.of("{\"adsRlt\":4}"), received(PPUnityContext.CALLBACK_ADS));
    }

    @Test
    public void deniedAdsPermissionOpensSettingsAndFinishes() throws Exception {
        PPUnityContext activity = launch(null).get();
        answerAdsPermissions(activity, PackageManager.PERMISSION_DENIED);
        // A denial shows a toast, then opens this app's details page in system settings and
        // finishes the game activity.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelCallsReachThePluginAndItsResultsReachUnity() throws Exception {
        PPUnityContext activity = launch(GameChannelPlugin.class.getName()).get();
        // onInitSuc, posted by GameChannelPlugin.initSDK, has run by the time launch returns, and
        // it sent a single empty message.
        assertEquals(List.of(""), received(PPUnityContext.CALLBACK_INIT));
        boolean exitOnly = onUnityThread(() -> {
            // The plugin's login succeeds as "user1", loginCustom fails with "denied" and echoes
            // its data, and pay echoes its data as a success.
            activity.login();
            activity.loginCustom("guest");
            activity.pay("gem1");
            // isSupportExit is overridden to true; isSupportLogout is not overridden and reports
            // false.
            return activity.isSupportExit() && !activity.isSupportLogout();
        });
        assertTrue(exitOnly);
        assertEquals(List.of("{\"bSucc\":true,\"err\":\"\",\"data\":\"user1\"}"),
                received(PPUnityContext.CALLBACK_LOGIN));
        // A failed login goes to CALLBACK_LOGINFAIL, not CALLBACK_LOGIN.
        assertEquals(List.of("{\"bSucc\":false,\"err\":\"denied\",\"data\":\"guest\"}"),
                received(PPUnityContext.CALLBACK_LOGINFAIL));
        assertEquals(List.of("gem1"), received(PPUnityContext.CALLBACK_PAY));
    }

    @Test
    public void channelCallsWithoutPluginDoNothing() throws Exception {
        PPUnityContext activity = launch(null).get();
        boolean anySupported = onUnityThread(() -> {
            activity.login();
            activity.pay("gem1");
            // Without a plugin, each support query reports false.
            return activity.isSupportAccountCenter() || activity.isSupportExit() || activity.isSupportLogout();
        });
        assertFalse(anySupported);
        // Nothing at all is sent to Unity, not even an init message.
        assertTrue(ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty());
    }

    @Test
    public void captureScreenReturnsTheBitmapUnityHandsBack() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 × 2 PNG serves as the screen that Unity hands back.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // callCaptureScreenByUnity blocks until the answer arrives, so it runs on its own thread
        // while this one plays Unity.
        FutureTask<Bitmap> capture = new FutureTask<>(CallUnityHelper::callCaptureScreenByUnity);
        new Thread(capture, "Unity").start();
        // The request to Unity goes out with an empty message.
        idleUntil(() -> !received("CallCaptureScreenByUnity").isEmpty());
        assertEquals(List.of(""), received("CallCaptureScreenByUnity"));
        // Handing the PNG bytes back releases the waiting call, which decodes them into the
        // returned Bitmap.
        CallUnityHelper.callCaptureScreenByUnityRet(png.toByteArray());
        // The 5-second cap makes a lost answer fail the test rather than hang it.
        Bitmap screen = capture.get(5, TimeUnit.SECONDS);
        assertEquals(3, screen.getWidth());
        assertEquals(2, screen.getHeight());
    }
}

package com.welnoza.unitycontext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.welnoza.channel.PPSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Plays the Unity player's part in the tests: its launch, its own thread, what it receives. */
public class UnityTestSupport {
    /**
     * Launches the game's activity as the player does, with sdk_plugin_name as the game's
     * manifest would name it (null: none). PPSDK lives as long as the process, so it starts anew.
     */
    public static ActivityController<PPUnityContext> launch(String sdkPluginName) throws Exception {
        // m_instance is private, so it is cleared by reflection; otherwise the previous test's
        // plugin would stay.
        Field instance = PPSDK.class.getDeclaredField("m_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Set before buildActivity so the activity's creation reads the new name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("sdk_plugin_name", sdkPluginName);
        return Robolectric.buildActivity(PPUnityContext.class).setup();
    }

    /** Answers the permission request that the ads plugin made at start. */
    public static void answerAdsPermissions(PPUnityContext activity, int result) {
        // Needs a request made at start; with none this is null and the next lines throw.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granted in the shadow too, so later permission checks agree with the answer.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper until done holds, for 10 s at the most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of a 10 ms sleep give the 10 s; on timeout it returns without failing, and
        // the callers' asserts catch it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs what was posted as done turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls into Java from Unity's own thread, as the player's C# does, while the UI thread runs. */
    public static <T> T onUnityThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "Unity").start();
        idleUntil(task::isDone);
        // If the task is not done within the 10 s, get throws TimeoutException after 1 s more.
        return task.get(1, TimeUnit.SECONDS);
    }

    /** The messages that Unity received for method on the callback object, in order. */
    public static List<String> received(String method) {
        // Messages are logged as "gameObject method message", so the prefix picks out one method;
        // an empty message comes back as "".
        String prefix = PPUnityContext.CALLBACK_GAMEOBJ_NAME + " " + method + " ";
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }
}

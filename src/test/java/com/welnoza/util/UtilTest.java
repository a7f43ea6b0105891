/*
 * Checks the util helpers: MarketUtil finds installed app stores and opens this app's store page,
 * KeepScreenOn holds a single wake lock until stop, and the string, number and time helpers behave
 * as the asserted examples show.
 */
package com.welnoza.util;

import static com.welnoza.unitycontext.UnityTestSupport.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;

import com.welnoza.unitycontext.PPUnityContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private static final String XIAOMI = "com.xiaomi.market";

    @Test
    public void storePageOpensInInstalledStoreFromCurrentActivity() throws Exception {
        // A ResolveInfo for the MAIN plus APP_MARKET intent makes the package manager report one
        // installed store, with package XIAOMI.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = XIAOMI;
        store.activityInfo.name = "Market";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MARKET), store);
        // Launching gives ContextMgr a current activity; goToXiaomi takes no context and starts
        // the page from that activity.
        PPUnityContext activity = launch(null).get();

        assertEquals(List.of(XIAOMI), MarketUtil.queryInstalledMarketPkgs(app));
        assertTrue(MarketUtil.judgeMarket(app, XIAOMI));
        assertTrue(MarketUtil.goToXiaomi());
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The details URI names this app's package, and the intent is pinned to the store's
        // package.
        assertEquals("market://details?id=" + app.getPackageName(), page.getDataString());
        assertEquals(XIAOMI, page.getPackage());
    }

    @Test
    public void storePageFalseWithoutPackageOrHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty package name is not an installed store.
        assertFalse(MarketUtil.judgeMarket(app, ""));
        // An empty app package gives false and starts nothing.
        assertFalse(MarketUtil.launchAppDetail(app, "", XIAOMI));
        assertNull(shadowOf(app).getNextStartedActivity());
        // With activity checks on, starting an intent that nothing resolves throws, and toMarket
        // reports false instead of letting the exception escape.
        shadowOf(app).checkActivities(true);
        assertFalse(MarketUtil.toMarket(app, XIAOMI));
    }

    @Test
    public void keepScreenOnHoldsOneWakeLockUntilStop() {
        Application app = RuntimeEnvironment.getApplication();
        KeepScreenOn.start(app);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // A second start reuses the held lock instead of creating another.
        KeepScreenOn.start(app);
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());
        assertTrue(lock.isHeld());
        KeepScreenOn.stop(app);
        // stop releases the lock that start acquired.
        assertFalse(lock.isHeld());
    }

    @Test
    public void smallHelpers() {
        // A leading byte order mark is stripped, and an empty string passes through unchanged.
        assertEquals("{\"a\":1}", Util.removeBOM("\uFEFF{\"a\":1}"));
        assertEquals("", Util.removeBOM(""));
        // The leading quote and the trailing backslash-quote pair are both removed.
        assertEquals("host:80", Util.cutQuotes("\"host:80\\\""));
        assertEquals(42, ConverUtil.str2int("42"));
        assertEquals("-7", ConverUtil.int2str(-7));
        // Trailing non-digits make str2int throw rather than parse a prefix.
        assertThrows(NumberFormatException.class, () -> ConverUtil.str2int("4x"));
        long before = System.currentTimeMillis();
        // The timestamp is no smaller than a currentTimeMillis reading taken just before it.
        assertTrue(TimeUtil.getCurTimestamp() >= before);
    }
}

/*
 * Checks that PPSplash.show starts the splash activity from the game's activity, that the splash
 * puts a drawable in its image view, and that it finishes only once five images' worth of time has
 * passed, even when seven images are given.
 */
package com.welnoza.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.welnoza.androidunitybridge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PPSplashTest {
    @Test
    public void splashShowsAtMostFiveImagesThenFinishes() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Seven identical drawables, two more than the splash shows.
        int[] images = new int[7];
        Arrays.fill(images, android.R.drawable.star_on);
        PPSplash.show(game, images);

        Intent started = shadowOf(game).getNextStartedActivity();
        long created = SystemClock.uptimeMillis();
        // setup runs the fade animations on, and the clock with them.
        PPSplash splash = Robolectric.buildActivity(PPSplash.class, started).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.splash)).getDrawable());

        // About 2 s an image, for 5 of the 7, counted from onCreate, a frame or so after created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 9900 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        // 200 ms more passes 10000 ms, with room for onCreate's frame of lag, so the finish has
        // fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
    }
}

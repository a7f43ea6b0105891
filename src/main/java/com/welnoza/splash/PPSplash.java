/*
 * Full-screen activity that shows up to five image resources one after another. Each image fades
 * in over 1000 ms, and every image except the last fades out over 1000 ms before the next one
 * loads. show stores the ids in a static array that onCreate reads, so show must come first. After
 * the last image it starts the activity class held in next. A separate timer finishes the activity
 * after two seconds per image, whatever state the animations are in.
 */
package com.welnoza.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.welnoza.androidunitybridge.R;

import java.lang.ref.WeakReference;

public class PPSplash extends Activity {

    /**
     * Cap on the number of images shown; with seven ids, only the first five appear.
     */
    private final int maxSupport = 5;
    private static int[] ImgIds;
    /**
     * Length of each fade-in; endAnimation uses its own fixed 1000 ms fade-out.
     */
    private long splashDur = 1000;
    private float fromAlpha = 0.1f;
    private float toAlpha = 1.0f;
    /**
     * Both ends of the scale are 1.0, so the scale animation leaves the size unchanged and only
     * the alpha change is visible.
     */
    private float fromScale = 1.0f;
    private float toScale = 1.0f;
    private int splashCount = 1;
    private Handler handler;

    ImageView splashView;
    AnimationListenerBack animationListener;
    private boolean ispause;
    /**
     * 1-based index of the image on screen; getSplashId subtracts one.
     */
    private int currentIndex = 1;
    Class<?> next;
    private WeakReference<Drawable> splash;

    public static void show(Activity activity, int imgId) {
        show(activity, new int[]{imgId});
    }

    /**
     * Replaces the static id list used by every later instance. A null array makes onCreate fail
     * when it reads the length, and an empty one makes it fail when it reads the first id.
     */
    public static void show(Activity activity, int[] imgIds) {
        Intent intent = new Intent();
        intent.setClass(activity, PPSplash.class);
        activity.startActivity(intent);
        ImgIds = imgIds;
    }

    public PPSplash() {
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_splash);

        splashView = findViewById(R.id.splash);




        getSplashCount();
        initView();
        // Two seconds per image equals one fade-in plus one fade-out. With three images, the
        // activity finishes after 6000 ms even if the animations have not ended.
        handler.postDelayed(runnable,splashCount * 2000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run()
        {
            finish();
        }
    };
    private void getSplashCount() {
        splashCount = ImgIds.length;
        if (splashCount > maxSupport) {
            splashCount = maxSupport;
        }
    }

    private void initView() {
        // Loads the image for currentIndex; called first from onCreate and again after each
        // fade-out.
        splash = new WeakReference<Drawable>(getResources().getDrawable(getSplashId(currentIndex)));
        splashView.setImageDrawable(splash.get());
        initAnimation();
    }

    private int getSplashId(int curIndex) {
        return ImgIds[curIndex - 1];
    }

    private void initAnimation() {
        AnimationSet aniSet = new AnimationSet(true);
        WindowManager wm = this.getWindowManager();
        // The pivot is the screen centre in pixels, passed to ScaleAnimation as absolute
        // coordinates.
        int centerX = wm.getDefaultDisplay().getWidth()/2;
        int centerY = wm.getDefaultDisplay().getHeight()/2;
        Log.i("center",String.format("## centerX:%d, centerY:%d",centerX,centerY));
        WeakReference<ScaleAnimation> scaleAnimation = new WeakReference<ScaleAnimation>(new ScaleAnimation(
                fromScale, toScale, fromScale, toScale, centerX, centerY));
        WeakReference<AlphaAnimation> alphaAnimation = new WeakReference<AlphaAnimation>(new AlphaAnimation(fromAlpha, toAlpha));
        aniSet.setDuration(splashDur);
        // Holds the final alpha after the set ends, so the image stays fully visible until the
        // fade-out starts.
        aniSet.setFillAfter(true);
        aniSet.addAnimation(scaleAnimation.get());
        aniSet.addAnimation(alphaAnimation.get());
        animationListener = new AnimationListenerBack();
        aniSet.setAnimationListener(animationListener);
        splashView.startAnimation(aniSet);
    }

    private class AnimationListenerBack implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // More images remain, so this one fades out; endAnimation's listener then advances the
            // index and reloads.
            if (currentIndex < splashCount)
            {
                endAnimation();
            }
            else
            {

                Intent intent = new Intent();
                // Without a next class the error is only printed, and the activity stays on screen
                // until the timer finishes it.
                if (next == null)
                {
                    try {
                        throw new Exception("not find main entry!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    intent.setClass(PPSplash.this,next);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    private void endAnimation() {
        WeakReference<AlphaAnimation> end = new WeakReference<AlphaAnimation>(new AlphaAnimation(toAlpha, 0.01f));
        end.get().setFillAfter(true);
        end.get().setDuration(1000);
        end.get().setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The index advances only after the fade-out ends, so initView picks up the next
                // id.
                currentIndex++;
                initView();
            }
        });
        splashView.startAnimation(end.get());
    }

    /**
     * 写为全屏
     */
    private void setFullScreen() {
        // Must run before setContentView in onCreate, because a window feature cannot be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ispause = false;
    }

}

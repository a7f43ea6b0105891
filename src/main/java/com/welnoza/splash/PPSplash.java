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

    private final int maxSupport = 5;
    private static int[] ImgIds;
    private long splashDur = 1000;
    private float fromAlpha = (float) 0.1;
    private float toAlpha = (float) 1.0;
    private float fromScale = (float) 1.0;
    private float toScale = (float) 1.0;
    private int splashCount = 1;
    private Handler handler;

    ImageView splashView;
    AnimationListenerBack animationListener;
    private boolean ispause;
    private int currentIndex = 1;
    Class<?> next;
    private WeakReference<Drawable> splash;

    public static void show(Activity activity, int ImgID) {
        show(activity, new int[]{ImgID});
    }

    public static void show(Activity activity, int[] ImgID) {
        Intent inte = new Intent();
        inte.setClass(activity, PPSplash.class);
        activity.startActivity(inte);
        ImgIds = ImgID;
    }

    public PPSplash() {
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setondraweble();
        setContentView(R.layout.activity_splash);

        splashView = findViewById(R.id.splash);




        getSplashCount();
        initView();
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
        int across = wm.getDefaultDisplay().getWidth()/2;
        int uprigh = wm.getDefaultDisplay().getHeight()/2;
        Log.i("center",String.format("## centerX:%d, centerY:%d",across,uprigh));
        WeakReference<ScaleAnimation> scaleAnimation = new WeakReference<ScaleAnimation>(new ScaleAnimation(
                fromScale, toScale, fromScale, toScale, across, uprigh));
        WeakReference<AlphaAnimation> alphaAnimation = new WeakReference<AlphaAnimation>(new AlphaAnimation(fromAlpha, toAlpha));
        aniSet.setDuration(splashDur);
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
            if (currentIndex < splashCount)
            {
                endAnimation();
            }
            else
            {

                Intent inted = new Intent();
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
                    inted.setClass(PPSplash.this,next);
                    startActivity(inted);
                    finish();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    private void endAnimation() {
        WeakReference<AlphaAnimation> end = new WeakReference<AlphaAnimation>(new AlphaAnimation(toAlpha, (float) 0.01));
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
                currentIndex++;
                initView();
            }
        });
        splashView.startAnimation(end.get());
    }

    /**
     * 写为全屏
     */
    private void setondraweble() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window myWindow = this.getWindow();
        myWindow.setFlags(flag, flag);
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

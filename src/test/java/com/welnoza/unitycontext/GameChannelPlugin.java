package com.welnoza.unitycontext;

import android.os.Handler;
import android.os.Looper;

import com.welnoza.channel.ChannelSDKPluginBase;

import java.util.ArrayList;
import java.util.List;

/** A game's channel plugin, as a game names it in sdk_plugin_name. */
public class GameChannelPlugin extends ChannelSDKPluginBase {
    /**
     * Static, so a test can reach the instance the activity built from its class name.
     */
    public static GameChannelPlugin last;
    public final List<String> orders = new ArrayList<>();

    @Override
    protected void initSDK() {
        last = this;
        // A channel SDK answers its init later, on the UI thread.
        new Handler(Looper.getMainLooper()).post(this::onInitSuc);
    }

    @Override
    public void initCreateOrderCallback() {
        // Each order answer is kept in arrival order, null answers included.
        m_createOrderCallback = orders::add;
    }

    @Override
    public void login() {
        loginOver(true, "", "user1");
    }

    @Override
    public void loginCustom(String data) {
        // Always fails, so the tests can see the failure callback.
        loginOver(false, "denied", data);
    }

    @Override
    public void pay(String data) {
        onPaySuc(data);
    }

    @Override
    public boolean isSupportExit() {
        return true;
    }
}

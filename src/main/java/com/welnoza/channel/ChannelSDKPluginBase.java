/*
 * Base for login and payment plugins. onCreate runs init, which calls initSDK and then
 * initCreateOrderCallback; doPay posts an order request through AsynHttpTask to the order
 * callback; loginOver and the on* methods forward results to the ISDKHandle set by setSDKHandle,
 * dropping them when none is set. The IUnityHandle operations default to doing nothing and
 * reporting no support, so a subclass overrides only what its channel offers.
 */
package com.welnoza.channel;

import android.os.Bundle;
import android.util.Log;

import com.welnoza.http.AsynHttpTask;
import com.welnoza.http.IAsynTaskCallback;
import com.welnoza.unitycontext.ISDKHandle;
import com.welnoza.unitycontext.IUnityHandle;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChannelSDKPluginBase extends ChannelActivity implements IUnityHandle, ISDKHandle {
    /**
     * Passed as is to each AsynHttpTask in doPay, so it should be set, typically in
     * initCreateOrderCallback, before doPay runs.
     */
    protected IAsynTaskCallback m_createOrderCallback = null;
    /**
     * Both URLs are overwritten by each doPay call.
     */
    protected String m_payUrl;
    protected String m_queryUrl;
    protected ISDKHandle m_sdkHandle = null;

    public void setSDKHandle(ISDKHandle handle) {
        m_sdkHandle = handle;
    }

    /**
     * Builds a body such as {"appuserid":"u1","waresid":"w2","PlatType":"3"} and posts it to
     * payUrl asynchronously, so this returns before the order response arrives; any exception is
     * only printed.
     */
    public void doPay(String appuserid, String waresid, String platTypeId, String payUrl, String queryUrl){
        m_payUrl = payUrl;
        m_queryUrl = queryUrl;
        try {
            JSONObject jo = new JSONObject();
            jo.put("appuserid", appuserid);
            jo.put("waresid", waresid);
            jo.put("PlatType", platTypeId);

            String strData = jo.toString();
            Log.i(ChannelActivity.TAG, " doPay post data : " + strData);
            AsynHttpTask asynHttpTask = new AsynHttpTask(m_createOrderCallback);
            asynHttpTask.execute(m_payUrl,strData);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    protected abstract void initSDK();

    public abstract void initCreateOrderCallback();

    /**
     * For example loginOver(false, "timeout", "") sends {"bSucc":false,"err":"timeout","data":""}
     * to onLoginFail. A null err or data makes JSONObject.put remove that key, so it is left out.
     */
    protected void loginOver(boolean bSucc, String err, String data){
        JSONObject jo = new JSONObject();
        try{
            jo.put("bSucc", bSucc);
            jo.put("err", err);
            jo.put("data", data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(bSucc){
            onLoginSuc(jo.toString());
        }else{
            onLoginFail(jo.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void init() {
        initSDK();
        initCreateOrderCallback();
    }

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String data) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void showAccountCenter() {
    }

    /**
     * Each isSupport method answers false unless overridden, which PPSDK also reports when no
     * plugin is loaded.
     */
    @Override
    public boolean isSupportAccountCenter() {
        return false;
    }

    @Override
    public boolean isSupportExit() {
        return false;
    }

    @Override
    public boolean isSupportLogout() {
        return false;
    }

    @Override
    public void submitGameData(String data) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void pay(String data) {
    }

    @Override
    public void playAds() {
    }

    @Override
    public void onInitSuc() {
        if (m_sdkHandle != null) {
            m_sdkHandle.onInitSuc();
        }
    }

    @Override
    public void onLoginSuc(String result) {
        if (m_sdkHandle != null) {
            m_sdkHandle.onLoginSuc(result);
        }
    }

    @Override
    public void onLoginFail(String result) {
        if (m_sdkHandle != null) {
            m_sdkHandle.onLoginFail(result);
        }
    }

    @Override
    public void onLogout() {
        if (m_sdkHandle != null) {
            m_sdkHandle.onLogout();
        }
    }

    @Override
    public void onSwitchLogin() {
        if (m_sdkHandle != null) {
            m_sdkHandle.onSwitchLogin();
        }
    }

    @Override
    public void onPaySuc(String productId) {
        if (m_sdkHandle != null) {
            m_sdkHandle.onPaySuc(productId);
        }
    }

    @Override
    public void onPayFail(String productId) {
        if (m_sdkHandle != null) {
            m_sdkHandle.onPayFail(productId);
        }
    }

    @Override
    public void onExitGame() {
        if (m_sdkHandle != null) {
            m_sdkHandle.onExitGame();
        }
    }

}

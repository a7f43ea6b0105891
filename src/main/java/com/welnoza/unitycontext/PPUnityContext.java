/*
 * Unity activity that connects the game to a channel SDK through PPSDK. Lifecycle, permission and
 * activity-result events go to PPSDK before the superclass handles them. Calls from the game
 * through IUnityHandle are posted to the UI thread and handed to PPSDK. SDK and ad events come
 * back through two handler objects and are sent to a Unity game object with UnitySendMessage.
 * onCreate wires all of this together, so it must run before any call reaches the bridge.
 */
package com.welnoza.unitycontext;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.welnoza.channel.PPSDK;
import com.welnoza.util.ActivityLifecycle;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class PPUnityContext extends UnityPlayerActivity implements IUnityHandle
{
    private static PPUnityContext m_instance;
    /**
     * Returns the activity stored in onCreate, or null before the first onCreate; a later instance
     * replaces it.
     */
    public static PPUnityContext getInstance(){return m_instance;}

    //SDK This callback specified fields and methods
    public final static String CALLBACK_GAMEOBJ_NAME    = "sdk_callback";

    /**
     * Each value names the method that is invoked on the sdk_callback game object, so it must
     * match a method in that object's script.
     */
    public final static String CALLBACK_INIT            = "OnInitSuc";
    public final static String CALLBACK_LOGIN           = "OnLoginSuc";
    public final static String CALLBACK_LOGINFAIL       = "OnLoginFail";
    public final static String CALLBACK_LOGOUT          = "OnLogout";
    public final static String CALLBACK_SWITCH_LOGIN    = "OnSwitchLogin";
    public final static String CALLBACK_PAY             = "OnPaySuc";
    public final static String CALLBACK_PAYFAIL         = "OnPayFail";
    public final static String CALLBACK_EXIT_GAME       = "OnExitGame";
    public final static String CALLBACK_ADS             = "OnPlayAds";

    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, before
        // onCreate or anything else loads classes from them.
        MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        ActivityLifecycle.init(getApplication());

        //调用SDK部分
        m_instance = this;
        // The SDK first gets the activity and its onCreate call, then the handlers it reports
        // through. Only after that is it stored as the target of game calls.
        PPSDK.getInstance().setActivity(this);
        PPSDK.getInstance().onCreate(bundle);
        PPSDK.getInstance().setSDKHandle(m_sdkHandle);
        PPSDK.getInstance().setAdsHandle(m_adsHandle);
        m_unityHandle = PPSDK.getInstance();
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // In this and every following lifecycle override, the SDK hook runs before the superclass
        // method.
        PPSDK.getInstance().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        PPSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onStart()
    {
        PPSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onPause()
    {
        PPSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        PPSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        PPSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStop()
    {
        PPSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        PPSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onRestart()
    {
        PPSDK.getInstance().onRestart();
        super.onRestart();
    }

    /**
     * Null until onCreate. The methods below dereference it, so a game call made before onCreate
     * throws a NullPointerException.
     */
    private IUnityHandle m_unityHandle = null;
    /**
     * Does nothing and is not passed to the SDK, unlike the other requests.
     */
    @Override
    public void init()
    {
    }

    @Override
    public void login()
    {
        // The SDK method runs on the UI thread whatever thread called login, and this method
        // returns at once.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_unityHandle.login();
            }
        });
    }

    @Override
    public void loginCustom(final String data)
    {
        // data is final so the runnable can capture it; it reaches the SDK unchanged.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_unityHandle.loginCustom(data);
            }
        });


    }

    @Override
    public void switchLogin()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_unityHandle.switchLogin();
            }
        });
    }

    @Override
    public void logout()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_unityHandle.logout();
            }
        });
    }

    @Override
    public void showAccountCenter()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_unityHandle.showAccountCenter();
            }
        });
    }

    @Override
    public void submitGameData(final String data)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_unityHandle.submitGameData(data);
            }
        });
    }

    @Override
    public void exit()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_unityHandle.exit();
            }
        });
    }

    @Override
    public void pay(final String pay_json)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The payment JSON is passed on as is. A result the SDK reports through onPaySuc
                // or onPayFail reaches Unity as OnPaySuc or OnPayFail.
                m_unityHandle.pay(pay_json);
            }
        });
    }

    @Override
    public void playAds()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_unityHandle.playAds();
            }
        });
    }
    @Override
    public boolean isSupportAccountCenter()
    {
        // Unlike the requests above, the support queries run on the caller's thread and return the
        // SDK's answer directly.
        return m_unityHandle.isSupportAccountCenter();
    }

    @Override
    public boolean isSupportExit()
    {
        return m_unityHandle.isSupportExit();
    }

    @Override
    public boolean isSupportLogout()
    {
        return m_unityHandle.isSupportLogout();
    }

    /**
     * Calls funcName on the sdk_callback game object. A null payload is sent as an empty string,
     * so Unity always receives a string.
     */
    public void sendCallback(String funcName, String jsonData)
    {
        UnityPlayer.UnitySendMessage(PPUnityContext.CALLBACK_GAMEOBJ_NAME,funcName,jsonData == null ? "" : jsonData);
    }

    /**
     * Maps each SDK event to its Unity method name; events that carry no data send an empty
     * string.
     */
    private ISDKHandle m_sdkHandle = new ISDKHandle()
    {
        @Override
        public void onInitSuc()
        {
            sendCallback(CALLBACK_INIT,null);
        }

        @Override
        public void onLoginSuc(String data)
        {
            sendCallback(CALLBACK_LOGIN,data);
        }

        @Override
        public void onLoginFail(String data)
        {
            sendCallback(CALLBACK_LOGINFAIL,data);
        }

        @Override
        public void onLogout()
        {
            sendCallback(CALLBACK_LOGOUT,null);
        }

        @Override
        public void onSwitchLogin()
        {
            sendCallback(CALLBACK_SWITCH_LOGIN,null);
        }

        @Override
        public void onPaySuc(String data)
        {
            sendCallback(CALLBACK_PAY,data);
        }

        @Override
        public void onPayFail(String data)
        {
            sendCallback(CALLBACK_PAYFAIL,data);
        }

        @Override
        public void onExitGame()
        {
            sendCallback(CALLBACK_EXIT_GAME,null);
        }
    };
    /**
     * Forwards ad results to Unity as OnPlayAds with the SDK's data.
     */
    private IAdsHandle m_adsHandle = new IAdsHandle()
    {
        @Override
        public void onPlayAds(String data)
        {
            sendCallback(CALLBACK_ADS,data);
        }
    };



}

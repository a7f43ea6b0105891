/*
 * Single entry point that builds the channel's SDK and ad plugins by reflection from manifest
 * meta-data and fans each call out to them. The host must call setActivity before onCreate,
 * because onCreate reads meta-data through that activity, creates the plugins and runs their
 * onCreate; setSDKHandle and setAdsHandle do nothing until then. Lifecycle events go to the SDK
 * plugin first and the ads plugin second, account and payment calls only to the SDK plugin, and
 * playAds only to the ads plugin. A missing plugin turns its calls into no-ops.
 */
package com.welnoza.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welnoza.unitycontext.IAdsHandle;
import com.welnoza.unitycontext.ISDKHandle;
import com.welnoza.unitycontext.IUnityHandle;

/**
 * 使用反射用的类
 *
 */
public class PPSDK implements IUnityHandle {
    private Activity m_activity = null;
    /**
     * Built by initPlugin from meta-data; null when no plugin is configured or creation failed.
     */
    private ChannelSDKPluginBase m_sdkPlugin = null;
    private ChannelAdsPluginBase m_adsPlugin = null;

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static PPSDK m_instance;
    public static PPSDK getInstance() {
        if(m_instance == null) {
            m_instance = new PPSDK();
        }
        return m_instance;
    }

    public void setActivity(Activity activity) {
        m_activity = activity;
    }

    /**
     * Has an effect only after onCreate has created the SDK plugin; an earlier call drops the
     * handle.
     */
    public void setSDKHandle(ISDKHandle handle) {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.setSDKHandle(handle);
        }
    }

    public void setAdsHandle(IAdsHandle handle) {
        if(m_adsPlugin != null) {
            m_adsPlugin.setAdsHandle(handle);
        }
    }

    /**
     * Reads the meta-data entries sdk_plugin_name and ads_plugin_name, each a fully qualified
     * class name, loads each class, creates it with its no-argument constructor and hands it the
     * activity. An absent entry skips that plugin. A missing meta-data bundle, unknown class,
     * failed construction or class not of the expected base type throws, is printed here, and
     * leaves that plugin and any not yet built null.
     */
    private void initPlugin() {
        try {
            // m_activity must already be set, or this throws and no plugin is created.
            Application application = m_activity.getApplication();
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

            String sdkPluginStr = info.metaData.getString("sdk_plugin_name");
            if (sdkPluginStr != null) {
                Class<?> pluginClass = Class.forName(sdkPluginStr);
                m_sdkPlugin = (ChannelSDKPluginBase) pluginClass.newInstance();
                m_sdkPlugin.setActivity(m_activity);
            }

            String adsPluginStr = info.metaData.getString("ads_plugin_name");
            if (adsPluginStr != null) {
                Class<?> pluginClass = Class.forName(adsPluginStr);
                m_adsPlugin = (ChannelAdsPluginBase) pluginClass.newInstance();
                m_adsPlugin.setActivity(m_activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plugins exist only after this call; calling it again builds new instances that replace the
     * earlier ones.
     */
    public void onCreate(Bundle savedInstanceState) {
        initPlugin();

        if(m_sdkPlugin != null) {
            m_sdkPlugin.onCreate(savedInstanceState);
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onCreate(savedInstanceState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onActivityResult(requestCode, resultCode, data);
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onStart() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onStart();
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onStart();
        }
    }

    public void onPause() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onPause();
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onPause();
        }
    }

    public void onResume() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onResume();
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onNewIntent(intent);
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onNewIntent(intent);
        }
    }

    public void onStop() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onStop();
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onStop();
        }
    }

    public void onDestroy() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onDestroy();
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onDestroy();
        }
    }

    public void onRestart() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.onRestart();
        }
        if(m_adsPlugin != null) {
            m_adsPlugin.onRestart();
        }
    }

    /**
     * Empty because each plugin runs its own init from its onCreate.
     */
    @Override
    public void init() {

    }

    @Override
    public void login() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.login();
        }
    }

    @Override
    public void loginCustom(String data) {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.loginCustom(data);
        }
    }

    @Override
    public void switchLogin() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.switchLogin();
        }
    }

    @Override
    public void logout() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.logout();
        }
    }

    @Override
    public void showAccountCenter() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.showAccountCenter();
        }
    }

    @Override
    public void submitGameData(String data) {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.submitGameData(data);
        }
    }

    @Override
    public void exit() {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.exit();
        }
    }

    @Override
    public void pay(String data) {
        if(m_sdkPlugin != null) {
            m_sdkPlugin.pay(data);
        }
    }

    /**
     * Starts an ad through the protected doPlayAds, reachable since both classes share a package.
     */
    @Override
    public void playAds() {
        if(m_adsPlugin != null) {
            m_adsPlugin.doPlayAds();
        }
    }

    /**
     * Reports false when no SDK plugin was loaded, otherwise the plugin's own answer; the two
     * methods below follow the same rule.
     */
    @Override
    public boolean isSupportAccountCenter() {
        return m_sdkPlugin != null && m_sdkPlugin.isSupportAccountCenter();
    }

    @Override
    public boolean isSupportExit() {
        return m_sdkPlugin != null && m_sdkPlugin.isSupportExit();
    }

    @Override
    public boolean isSupportLogout() {
        return m_sdkPlugin != null && m_sdkPlugin.isSupportLogout();
    }


}

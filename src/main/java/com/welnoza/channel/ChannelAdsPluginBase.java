/*
 * Base for ad plugins: onCreate runs the subclass init, doPlayAds starts an ad, and adsOver wraps
 * a result code as JSON and passes it through onPlayAds to whichever IAdsHandle was set.
 */
package com.welnoza.channel;

import android.os.Bundle;
import android.util.Log;

import com.welnoza.unitycontext.IAdsHandle;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChannelAdsPluginBase extends ChannelActivity implements IAdsHandle {
    protected IAdsHandle m_adsHandle = null;

    public void setAdsHandle(IAdsHandle handle) {
        m_adsHandle = handle;
    }

    /**
     * For example adsOver(AdsRlt.Skip) sends {"adsRlt":1}; with no handle set the result is
     * dropped.
     */
    protected void adsOver(int rlt) {
        JSONObject data = new JSONObject();
        try {
            data.put("adsRlt", rlt);
        } catch (JSONException e) {
            Log.i(ChannelActivity.TAG, "AdsOver: " + e.toString());
        }
        onPlayAds(data.toString());
    }

    public abstract void init();

    protected abstract void doPlayAds();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onPlayAds(String result) {
        if (m_adsHandle != null) {
            m_adsHandle.onPlayAds(result);
        }
    }
}

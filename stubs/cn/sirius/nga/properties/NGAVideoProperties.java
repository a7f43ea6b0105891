package cn.sirius.nga.properties;

import android.app.Activity;

/**
 * Stand-in for the NGA ads SDK's request of a video ad for an app's ad position; the stand-in
 * SDK only needs who hears the ad's events.
 */
public class NGAVideoProperties {
    private NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String posId) {
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    public NGAVideoListener getListener() {
        return listener;
    }
}

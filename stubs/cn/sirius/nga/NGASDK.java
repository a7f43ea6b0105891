package cn.sirius.nga;

import android.app.Activity;

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

/**
 * Stand-in for UC's NGA ads SDK, an ad service that is not rebuilt here: init succeeds, and
 * every requested video ad is ready at once and plays to its end when shown, unless a test has
 * the viewer close it first.
 */
public class NGASDK {
    public static boolean viewerClosesEarly = false;

    public interface InitCallback {
        void success();

        void fail(Throwable e);
    }

    public void init(Activity activity, Map<String, Object> args, InitCallback callback) {
        callback.success();
    }

    public void loadAd(NGAVideoProperties properties) {
        final NGAVideoListener listener = properties.getListener();
        listener.onRequestAd();
        listener.onReadyAd(new NGAVideoController() {
            @Override
            public void showAd() {
                listener.onShowAd();
                if (!viewerClosesEarly) {
                    listener.onCompletedAd();
                }
                listener.onCloseAd();
            }
        });
    }
}

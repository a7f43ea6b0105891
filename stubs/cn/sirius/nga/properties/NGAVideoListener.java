package cn.sirius.nga.properties;

/**
 * Stand-in for the NGA ads SDK's listener of a video ad's events.
 */
public interface NGAVideoListener {
    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int code, String message);

    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onCompletedAd();
}

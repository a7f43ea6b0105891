package cn.sirius.nga.properties;

/**
 * Stand-in for the NGA ads SDK's controller of a loaded video ad.
 */
public interface NGAVideoController extends NGAdController {
    void showAd();
}

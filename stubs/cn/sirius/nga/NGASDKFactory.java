package cn.sirius.nga;

/**
 * Stand-in for UC's NGA ads SDK, an ad service that is not rebuilt here: hands out the one
 * stand-in SDK.
 */
public class NGASDKFactory {
    private static final NGASDK sdk = new NGASDK();

    public static NGASDK getNGASDK() {
        return sdk;
    }
}

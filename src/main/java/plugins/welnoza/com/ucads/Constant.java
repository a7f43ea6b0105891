/*
 * Holds the app id, ad position id and debug flag that the ad plugin reads.
 */
package plugins.welnoza.com.ucads;

public class Constant {

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String APP_ADS_POS = "YOUR_AD_POS_ID";

    public static final boolean IS_DEBUG = false;

}

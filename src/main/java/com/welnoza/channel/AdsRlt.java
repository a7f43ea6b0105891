/*
 * Integer result codes for playing an ad, stored under "adsRlt" by ChannelAdsPluginBase.adsOver.
 */
package com.welnoza.channel;

public class AdsRlt {
    public static final int Succ = 0;
    public static final int Skip = 1;
    public static final int Failed = 2;
    public static final int NoReady = 3;
    public static final int NoSupported = 4;
}

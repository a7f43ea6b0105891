/*
 * Requests a screen capture from Unity and blocks the caller until the reply bytes are decoded
 * into a bitmap, which the two methods hand over through the volatile m_bitmap.
 */
package com.welnoza.androidunitybridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CallUnityHelper {
    static volatile Bitmap m_bitmap = null;
    public static Bitmap callCaptureScreenByUnity() {
        m_bitmap = null;
        AndroidUnityBridge.callUnityFast("CallCaptureScreenByUnity", "");
        // Only a non-null decoded bitmap ends this loop.
        while(m_bitmap == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return m_bitmap;
    }

    public static void callCaptureScreenByUnityRet(byte[] data) {
        m_bitmap = BitmapFactory.decodeByteArray(data,0, data.length);
    }

}

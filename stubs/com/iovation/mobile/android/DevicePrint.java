// Stand-in for iovation's device-fingerprint service client (not served here): the "blackbox" is
// a plain string made from the device's ANDROID_ID, available once start has run.
package com.iovation.mobile.android;

import android.content.Context;
import android.provider.Settings;

public final class DevicePrint {

    private static volatile String blackbox;

    private DevicePrint() {
    }

    public static void start(Context context) {
        blackbox = "standin:" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Null before start. */
    public static String getBlackbox(Context context) {
        return blackbox;
    }
}

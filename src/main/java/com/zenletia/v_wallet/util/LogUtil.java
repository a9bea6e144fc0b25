/*
 * Sends debug and error messages to Android's log under the single tag "v_wallet".
 */
package com.zenletia.v_wallet.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "v_wallet";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

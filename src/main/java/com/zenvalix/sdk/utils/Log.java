package com.zenvalix.sdk.utils;

import com.zenvalix.sdk.SDKManager;

/**
 * The SDK's log: debug lines only while SDKManager.isDebug(), the others always. Writes to
 * android.util.Log alone, never to the remote client log.
 */
public class Log {
    public static void d(String tag, String msg) {
        if (SDKManager.isDebug()) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        android.util.Log.e(tag, msg, throwable);
    }
}

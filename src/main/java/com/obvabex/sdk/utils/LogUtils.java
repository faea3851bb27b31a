package com.obvabex.sdk.utils;

import android.util.Log;

/**
 * SDK and app logging through android.util.Log under one tag. v, i and b are written only in
 * debug mode, which is on until the "debug" key of ObvabexBLE.conf turns it off; e is always
 * written.
 */
public class LogUtils {
    private static final String TAG = "ObvabexBLE";
    private static boolean debugMode = true;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void v(String msg) {
        if (debugMode) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    /**
     * 前缀和内容连在一起输出，如 v("name = ", "flicker") 输出 "name = flicker"。
     */
    public static void v(String prefix, String msg) {
        v(prefix + msg);
    }

    public static void i(String msg) {
        if (debugMode) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void b(byte[] data) {
        b("", data);
    }

    /**
     * 字节按十六进制输出在前缀后，如 {0x01, (byte) 0xAB} 输出 "01 AB"；null 输出 "null"。
     */
    public static void b(String prefix, byte[] data) {
        if (!debugMode) {
            return;
        }
        if (data == null) {
            Log.v(TAG, prefix + "null");
            return;
        }
        StringBuilder builder = new StringBuilder(prefix);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", data[i]));
        }
        Log.v(TAG, builder.toString());
    }
}

/* Stand-in for the U8 SDK (a sign-in and payment service): its log, handed on to Android's. */
package com.u8.sdk.log;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}

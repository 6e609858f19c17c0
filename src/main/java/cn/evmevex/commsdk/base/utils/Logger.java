/*
 * Writes every SDK message to Logcat under the single TAG, so one filter shows them all; the
 * Throwable form also logs the stack trace.
 */
package cn.evmevex.commsdk.base.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "YYXXSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, throwable.toString(), throwable);
    }
}

/*
 * Thin wrappers over android.util.Log: info for log, debug for d and debug, warning for warn, and
 * error, with an optional throwable, for the rest.
 */
package app.ads.log;

import android.util.Log;

/**
 * SDK log facade over android.util.Log. Calls without a tag log under TAG.
 */
public class AdLog {
    public static final String TAG = "HT_AD";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * d and debug are identical calls at debug level.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    /**
     * logError and exception are the same call, under the shared tag.
     */
    public static void logError(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void exception(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}

/*
 * Writes error-level entries to Android's log under the fixed tag or the caller's tag; a null
 * message is logged as "null".
 */
package com.mitenia.sesame.composition.common.util.log;

import android.util.Log;

/**
 * The app's log.
 */
public class DLog {
    private static final String TAG = "composition";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

// Stands in for the "itg netlib" HTTP wrapper's request log switch.
package com.sup.itg.netlib.okhttpLib;

import android.util.Log;

public class ItgLog {
    private static boolean enabled = true;

    public static void closeLog() {
        enabled = false;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d("ItgNet", message);
        }
    }
}

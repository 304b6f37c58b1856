package com.mitenia.logagent;

import android.app.Activity;

/**
 * Stand-in for the in-house analytics module's LogAgent: screen resume/pause hooks that record
 * and send nothing.
 */
public final class LogAgent {
    private LogAgent() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

package com.solnedex.impl;

import android.content.Context;

/**
 * Stand-in for the outside licence/mode check that ModeCheckTask runs. No licence server can be had
 * here, so it always refuses.
 */
public class f {
    public f(Context context) {
    }

    public Object a(boolean online, boolean offline) {
        return Boolean.FALSE;
    }
}

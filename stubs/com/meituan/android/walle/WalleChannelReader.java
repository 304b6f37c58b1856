// Stands in for Meituan Walle's WalleChannelReader (com.meituan.android.walle): the APKs built here
// carry no Walle channel, so there is never one to read.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The channel written into the installed APK, or null when it carries none (always here). */
    public static String getChannel(Context context) {
        return null;
    }
}

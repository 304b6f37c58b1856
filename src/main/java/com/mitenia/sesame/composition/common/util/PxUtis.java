/*
 * Converts dp to pixels by multiplying by a density and adding 0.5, so the truncation rounds to
 * the nearest pixel.
 */
package com.mitenia.sesame.composition.common.util;

import android.content.Context;
import android.content.res.Resources;

import com.mitenia.sesame.composition.App;

/**
 * dp to pixels.
 */
public class PxUtis {

    public static int dipTopx(Context context, float dp) {
        // For example, 1.5dp at density 3 gives 4.5 + 0.5 = 5, so 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * With the app's density (the one ScreenSizeUtil sets).
     */
    public static int dpToPx(int dp) {
        // Without an app context, the system metrics are used instead.
        Resources resources = App.getAppContext() != null ? App.getAppContext().getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}

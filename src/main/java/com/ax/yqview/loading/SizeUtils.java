/*
 * Converts dp to pixels by display density, rounding to the nearest pixel.
 */
package com.ax.yqview.loading;

import android.content.Context;

public class SizeUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

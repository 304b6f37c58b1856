package com.mitenia.sesame.composition.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: with change on, the screen's short side is 360dp wide on every device, so
 * layouts drawn for 360dp fit; with change off, the system density stays.
 */
public class ScreenSizeUtil {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setCustomDensity(Activity activity, boolean change) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        float density = system.density;
        float scaledDensity = system.scaledDensity;
        int densityDpi = system.densityDpi;
        if (change) {
            int shortSide = Math.min(appMetrics.widthPixels, appMetrics.heightPixels);
            density = shortSide / DESIGN_WIDTH_DP;
            // Keeps the user's font scale.
            scaledDensity = density * (system.scaledDensity / system.density);
            densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        }
        apply(appMetrics, density, scaledDensity, densityDpi);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
    }

    /**
     * Applies the density again, after a configuration change.
     */
    public static void repectCustomDesity(Activity activity, boolean change) {
        setCustomDensity(activity, change);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}

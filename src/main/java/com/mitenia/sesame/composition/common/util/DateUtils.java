package com.mitenia.sesame.composition.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for display.
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago the time (ms) was: 刚刚, n分钟前, n小时前, n天前 (up to a week), else the date.
     */
    public static String getRangeTime(long millis) {
        long range = System.currentTimeMillis() - millis;
        if (range < MINUTE) {
            return "刚刚";
        } else if (range < HOUR) {
            return range / MINUTE + "分钟前";
        } else if (range < DAY) {
            return range / HOUR + "小时前";
        } else if (range < 7 * DAY) {
            return range / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}

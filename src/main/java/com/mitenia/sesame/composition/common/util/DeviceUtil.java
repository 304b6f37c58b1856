package com.mitenia.sesame.composition.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.mitenia.sesame.composition.App;

import java.util.UUID;

/**
 * Facts about this device.
 */
public class DeviceUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The device's id: Android's ANDROID_ID, or, where there is none, an id made once and kept.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * The guest account of this device, both its user name and its password.
     */
    public static String getGuestId() {
        return "guest_" + getDeviceId(App.getAppContext());
    }
}

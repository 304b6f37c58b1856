/*
 * Holds the app's saved settings in one private SharedPreferences file, behind typed static
 * getters and setters that each map to a fixed key. init must run first, because sp stays null
 * until then and every accessor uses it. Writes go through put, which picks the editor call from
 * the value's runtime class and saves with apply. Getters fall back to defaults when a key was
 * never written: 0, empty text or false, except first_open (true) and role (student).
 */
package com.mitenia.sesame.composition.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved state: the account, the login, the consent and the pen, kept in SharedPreferences.
 */
public class Pref {
    /**
     * Shared by all accessors and set only by init.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("composition", Context.MODE_PRIVATE);
    }

    private static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Boolean and Integer values are stored as such; any other value is cast to String, so
        // only booleans, ints and strings can be passed.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after a setter already sees the new value.
        editor.apply();
    }

    public static int getUid() {
        return sp.getInt("uid", 0);
    }

    public static void setUid(int uid) {
        put("uid", uid);
    }

    public static String getSkey() {
        return sp.getString("skey", "");
    }

    public static void setSkey(String skey) {
        put("skey", skey);
    }

    public static String getUserName() {
        return sp.getString("user_name", "");
    }

    public static void setUserName(String userName) {
        put("user_name", userName);
    }

    public static void setPwd(String pwd) {
        put("pwd", pwd);
    }

    public static void setWeiXinUnionid(String unionid) {
        put("weixin_unionid", unionid);
    }

    public static String getLoginMode() {
        return sp.getString("login_mode", "");
    }

    public static void setLoginMode(String loginMode) {
        put("login_mode", loginMode);
    }

    public static void setAutoLogin(boolean autoLogin) {
        put("auto_login", autoLogin);
    }

    public static boolean isFirstLogin() {
        return sp.getBoolean("first_login", false);
    }

    public static void setFirstLogin(boolean firstLogin) {
        put("first_login", firstLogin);
    }

    public static boolean isFirstOpen() {
        // Defaults to true, so a fresh install counts as a first open until setFirstOpen(false) is
        // called.
        return sp.getBoolean("first_open", true);
    }

    public static void setFirstOpen(boolean firstOpen) {
        put("first_open", firstOpen);
    }

    public static boolean isUserAgree() {
        return sp.getBoolean("user_agree", false);
    }

    public static void setUserAgree(boolean agree) {
        put("user_agree", agree);
    }

    public static String getRole() {
        return sp.getString("role", "student");
    }

    public static void setRole(String role) {
        put("role", role);
    }

    public static void setVip(boolean vip) {
        put("vip", vip);
    }

    public static String getPenName() {
        return sp.getString("pen_name", "");
    }

    public static void setPenName(String penName) {
        put("pen_name", penName);
    }

    public static String getPenAddress() {
        return sp.getString("pen_address", "");
    }

    public static void setPenAddress(String penAddress) {
        put("pen_address", penAddress);
    }

    /** How far a pen's dots lie off the page, by the pen's name; 0 unless one was saved. */
    public static float getPenBiasX(String penName) {
        // Each pen name has its own key: the prefix pen_bias_x_ followed by the name.
        return sp.getFloat("pen_bias_x_" + penName, 0f);
    }

    /**
     * The vertical counterpart, stored under pen_bias_y_ plus the name, also 0 by default.
     */
    public static float getPenBiasY(String penName) {
        return sp.getFloat("pen_bias_y_" + penName, 0f);
    }
}

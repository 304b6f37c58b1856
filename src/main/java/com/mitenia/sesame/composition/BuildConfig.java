package com.mitenia.sesame.composition;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.eningqu.yiqixie";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String DEVICE_TYPE = "nqtech";

    public static final String VERSION_NAME = "2.6.7";
    public static final int VERSION_CODE = 20607;
}

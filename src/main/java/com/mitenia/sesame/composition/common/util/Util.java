package com.mitenia.sesame.composition.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.mitenia.sesame.composition.BuildConfig;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * General helpers: MD5, the app's version, installing an APK, file uris.
 */
public class Util {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's version name, e.g. "2.6.7".
     */
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getAppVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * Opens the system installer for the APK at path.
     */
    public static void install(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            DLog.e("no apk to install: " + path);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(context, new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CToast.showCustomToast(context, "无法安装");
        }
    }

    /**
     * A uri for one of the app's files that another app may open: through the app's FileProvider
     * (authority <package>.fileprovider) from Android 7 on, a file uri before, or when the provider
     * is not declared.
     */
    static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                DLog.e("no file provider for " + file + ": " + e.getMessage());
            }
        }
        return Uri.fromFile(file);
    }
}

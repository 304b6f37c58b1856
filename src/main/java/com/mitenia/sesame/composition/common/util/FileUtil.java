package com.mitenia.sesame.composition.common.util;

import android.content.Context;

import com.mitenia.sesame.composition.common.util.log.DLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes text files (UTF-8).
 */
public class FileUtil {

    /**
     * The text of an asset, or "" when it cannot be read.
     */
    public static String getAssertString(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        } catch (IOException e) {
            DLog.e("asset " + name + ": " + e.getMessage());
            return "";
        }
    }

    /**
     * The text of the file, or null when it is missing or cannot be read.
     */
    public static String readString(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (IOException e) {
            DLog.e("read " + path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the text to the file, making its folder; true when it was written.
     */
    public static boolean saveStringToFile(String content, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            DLog.e("cannot make " + dir);
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            DLog.e("write " + path + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the text to a file of the app's own files (Context.openFileInput reads it back).
     */
    public static boolean saveStringToDataData(String content, String name, Context context) {
        return saveStringToFile(content, new File(context.getFilesDir(), name).getPath());
    }

    /**
     * Writes the text to name in the folder dir of the app's external files (its files when there is
     * no external storage).
     */
    public static boolean saveStringToExternalFile(String content, String name, String dir, Context context) {
        File folder = context.getExternalFilesDir(dir);
        if (folder == null) {
            folder = new File(context.getFilesDir(), dir);
        }
        return saveStringToFile(content, new File(folder, name).getPath());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

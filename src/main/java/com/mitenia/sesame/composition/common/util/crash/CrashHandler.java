package com.mitenia.sesame.composition.common.util.crash;

import android.content.Context;
import android.os.Build;

import com.mitenia.sesame.composition.BuildConfig;
import com.mitenia.sesame.composition.common.util.log.DLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to the crash log, then lets the previous
 * handler end the process. When the given file cannot be written (no external storage, no
 * permission), the log goes to crash/ under the app's files.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private String mFile;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler instance() {
        return INSTANCE;
    }

    public void init(String file, Context context) {
        mFile = file;
        mContext = context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        File written = write(thread, e);
        DLog.e("crash log: " + written);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }

    /**
     * The file the log went to, or null when none could be written.
     */
    private File write(Thread thread, Throwable e) {
        File file = new File(mFile);
        if (append(file, thread, e)) {
            return file;
        }
        File fallback = new File(new File(mContext.getFilesDir(), "crash"), file.getName());
        return append(fallback, thread, e) ? fallback : null;
    }

    private boolean append(File file, Thread thread, Throwable e) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            out.println("version: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE);
            out.println("thread: " + thread.getName());
            e.printStackTrace(out);
            out.println();
            return !out.checkError();
        } catch (IOException | SecurityException ex) {
            return false;
        }
    }
}

/*
 * Runs the update cycle for one activity. checkApk fetches the versions, newest picks one,
 * showUpdate fills a dialog that is reused across checks, and confirm starts download, which
 * streams the file through save and then broadcasts its path. The mChecking and mDownloading
 * flags, together with the dialog's visibility, keep a second check from starting while one is
 * under way. Download callbacks may run off the main thread, so every change to the dialog or its
 * view is posted through mHandler. A broadcast sent while no receiver is registered reaches no
 * installer.
 */
package com.mitenia.sesame.composition.common.util.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ax.yqview.YqCommonDialog;
import com.mitenia.sesame.composition.BuildConfig;
import com.mitenia.sesame.composition.MainActivity;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.broadcast.ApkInstallBroadcast;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.ApkDownloadView;
import com.mitenia.sesame.composition.common.view.CToast;
import com.sup.itg.netlib.ItgNetSend;
import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app update: checkApk asks the server for the app's versions; a newer one than this app is
 * offered in a dialog (ApkDownloadView). "Update" downloads the APK into the app's files with the
 * progress shown, then the download listener (ApkInstallBroadcast, registered while the screen is
 * started) hands it to the installer.
 *
 * The server's answer: a JSON array of versions, or {"eid":0,"data":[...]}; a version is
 * {"vercode":20608, "vername":"2.6.8", "url":"http://.../composition.apk", "size":bytes,
 * "content":"what is new", "force":false}. The highest vercode counts.
 */
public class UpdateApkManager {
    private final Activity mActivity;
    // The start-up check stays quiet unless there is an update; elsewhere the user asked.
    private final boolean mQuiet;
    /**
     * Brings progress and results back to the main looper, where the views may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ApkInstallBroadcast mInstallReceiver;
    private YqCommonDialog mDialog;
    private ApkDownloadView mDownloadView;
    /**
     * Both flags are set when a request starts and cleared on every ending path of its callbacks,
     * so checkApk can refuse to overlap.
     */
    private boolean mChecking;
    private boolean mDownloading;

    public UpdateApkManager(Activity activity) {
        mActivity = activity;
        mQuiet = activity instanceof MainActivity;
    }

    /**
     * Listens for finished downloads (ConditionConstant.APK_INSTALL_BROAD) to install them.
     */
    public void registerDownloadListener() {
        // Repeated calls keep a single receiver.
        if (mInstallReceiver != null) {
            return;
        }
        mInstallReceiver = new ApkInstallBroadcast();
        IntentFilter filter = new IntentFilter(ConditionConstant.APK_INSTALL_BROAD);
        // From Android 13 a runtime receiver must declare whether it is exported; NOT_EXPORTED
        // limits it to this app, which matches the package-scoped broadcast sent by downloaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mInstallReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mInstallReceiver, filter);
        }
    }

    public void removeDownloadListener() {
        if (mInstallReceiver != null) {
            mActivity.unregisterReceiver(mInstallReceiver);
            // Clearing the field lets a later register create a new receiver and makes a second
            // remove do nothing.
            mInstallReceiver = null;
        }
    }

    /**
     * Asks the server for the newest version and offers it when it is newer than this app.
     */
    public void checkApk() {
        // Returns without any message, even when not quiet, while a check or download runs or the
        // offer is on screen.
        if (mChecking || mDownloading || (mDialog != null && mDialog.isShowing())) {
            return;
        }
        mChecking = true;
        ItgNetSend.itg().builder(1)
                .url(ServerConst.CHECK_APP_UPDATE)
                .send(new ItgCallback() {
                    @Override
                    public void onFailure(String message) {
                        mChecking = false;
                        DLog.e("update check failed: " + message);
                        tell("检查更新失败");
                    }

                    @Override
                    public void onResponse(String body, int code) {
                        mChecking = false;
                        JSONObject newest;
                        try {
                            newest = newest(body);
                        } catch (JSONException | ClassCastException e) {
                            DLog.e("update check: bad answer " + body);
                            tell("检查更新失败");
                            return;
                        }
                        // For example, a newest vercode of 20608 against this build's 20607 is
                        // offered; 20607 or lower, or no versions at all, counts as up to date.
                        if (newest == null || newest.optInt("vercode") <= BuildConfig.VERSION_CODE) {
                            tell("已是最新版本");
                        } else if (!mActivity.isFinishing()) {
                            showUpdate(newest);
                        }
                    }
                });
    }

    private static JSONObject newest(String body) throws JSONException {
        Object root = new JSONTokener(body).nextValue();
        JSONArray list;
        // The accepted shapes are a bare array, or an object with eid 0 (a missing eid reads as 0)
        // whose data is an array or a single object; otherwise the object itself is taken as the
        // only version.
        if (root instanceof JSONArray) {
            list = (JSONArray) root;
        } else {
            JSONObject object = (JSONObject) root;
            // A non-zero eid becomes a JSONException, so the caller reports it the same way as a
            // malformed answer.
            if (object.optInt("eid") != 0) {
                throw new JSONException("eid " + object.optInt("eid") + ": " + object.optString("emsg"));
            }
            list = object.optJSONArray("data");
            if (list == null) {
                list = new JSONArray().put(object.has("data") ? object.getJSONObject("data") : object);
            }
        }
        JSONObject newest = null;
        // The first of equal vercodes is kept, because only a strictly higher one replaces it; an
        // empty list returns null.
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (newest == null || item.optInt("vercode") > newest.optInt("vercode")) {
                newest = item;
            }
        }
        return newest;
    }

    private void showUpdate(JSONObject version) {
        String url = version.optString("url");
        String name = version.optString("vername");
        // force may arrive as true or as the number 1; optBoolean alone reads the number 1 as
        // false.
        boolean force = version.optBoolean("force") || version.optInt("force") == 1;
        // The dialog and its view are built once and refilled on every offer.
        if (mDialog == null) {
            mDialog = new YqCommonDialog(mActivity, R.style.transparent_dialog);
            mDownloadView = new ApkDownloadView(mActivity);
            mDialog.setContentView(mDownloadView);
        }
        mDownloadView.reset();
        mDownloadView.setVersionName(name);
        mDownloadView.setTotalSize(version.optInt("size"));
        mDownloadView.setUpdateContent(version.optString("content"));
        if (force) {
            mDownloadView.setForceUpdate();
        }
        // A forced update cannot be dismissed with back or an outside touch.
        mDialog.setCancelable(!force);
        mDownloadView.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
            @Override
            public void cancel() {
                mDialog.dismiss();
            }

            @Override
            public void confirm() {
                // The APK goes to apk/ under the app's private files, named from vername, e.g.
                // composition_2.6.8.apk.
                download(url, new File(new File(mActivity.getFilesDir(), "apk"), "composition_" + name + ".apk"), force);
            }
        });
        mDialog.show();
    }

    private void download(String url, File file, boolean force) {
        mDownloading = true;
        ItgNetSend.itg().builder(1).url(url).send(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> downloadFailed(e.getMessage(), force));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path; a non-2xx status or a missing
                // body is raised as an IOException, so one catch handles every failure.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(body, file);
                    mHandler.post(() -> downloaded(url, file));
                } catch (IOException e) {
                    // Deletes the partial file, so a later attempt never finds a truncated APK
                    // there.
                    file.delete();
                    mHandler.post(() -> downloadFailed(e.getMessage(), force));
                }
            }
        });
    }

    /**
     * Writes the APK, reporting the progress in percent to the dialog.
     */
    private void save(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // contentLength is -1 when the server sends no length; the percent then stays 0 until
        // downloaded sets 100.
        long total = body.contentLength();
        long done = 0;
        int shown = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Multiplying in long arithmetic avoids overflow on large files; for example,
                // 1,250,000 of 5,000,000 bytes gives 25.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Only a changed percent is posted, so a whole file causes at most 101 posts.
                if (percent != shown) {
                    shown = percent;
                    // percent is a new effectively final local on each pass, so the lambda
                    // captures that pass's value.
                    mHandler.post(() -> mDownloadView.progress(percent));
                }
            }
        }
    }

    private void downloaded(String url, File file) {
        mDownloading = false;
        mDownloadView.progress(100);
        mDialog.dismiss();
        // setPackage keeps the broadcast inside this app; the extras carry the url and the file's
        // path.
        mActivity.sendBroadcast(new Intent(ConditionConstant.APK_INSTALL_BROAD)
                .setPackage(mActivity.getPackageName())
                .putExtra("url", url)
                .putExtra("file", file.getPath()));
    }

    private void downloadFailed(String message, boolean force) {
        mDownloading = false;
        DLog.e("apk download failed: " + message);
        CToast.showCustomToast(mActivity, "下载失败，请稍后重试");
        // The forced state is applied again after reset, as in showUpdate, and the dialog stays
        // open for another try.
        mDownloadView.reset();
        if (force) {
            mDownloadView.setForceUpdate();
        }
    }

    private void tell(String message) {
        // Quiet mode hides only the check messages; the download failure toast in downloadFailed
        // always shows.
        if (!mQuiet && !mActivity.isFinishing()) {
            CToast.showCustomToast(mActivity, message);
        }
    }
}

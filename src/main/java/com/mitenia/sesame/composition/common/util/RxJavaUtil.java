/*
 * Runs three jobs with RxJava and hands their results to the caller's Observer on the main thread:
 * a web view screenshot, a drawn invite card and a repeating tick. Both pictures end in savePng,
 * which writes a PNG into a share folder under the app's files and emits its path. A failure in
 * either picture reaches the observer as onError. Nothing here keeps the subscription, so the
 * caller stops the work through the Disposable its observer receives.
 */
package com.mitenia.sesame.composition.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.webkit.WebView;

import com.mitenia.sesame.composition.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Background work whose result comes back on the main thread.
 */
public class RxJavaUtil {

    /**
     * Draws what the web view shows into a picture, saves it as a PNG under the app's files and
     * emits its path.
     */
    public static void webViewScreenshot(WebView webView, Observer<String> observer) {
        // Drawing must happen on the main thread, the saving need not.
        Observable.fromCallable(() -> {
                    // A view of zero size would make createBitmap fail, so the exception goes to
                    // the observer as onError instead.
                    if (webView.getWidth() <= 0 || webView.getHeight() <= 0) {
                        throw new IllegalStateException("the web view is not laid out");
                    }
                    Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // The bitmap is filled with white first, so areas the page leaves transparent
                    // are not saved as transparent in the PNG.
                    canvas.drawColor(Color.WHITE);
                    webView.draw(canvas);
                    return bitmap;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(bitmap -> savePng(bitmap, "screenshot_" + System.currentTimeMillis() + ".png"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Draws the invite picture (a card asking friends to join, with the user's invite number),
     * saves it as a PNG under the app's files and emits its path.
     */
    public static void shareVisitFriendImgBusiness(Observer<String> observer) {
        // The uid is read before the work moves to the io thread, and it becomes the invite number
        // on the card.
        int uid = Pref.getUid();
        Observable.fromCallable(() -> savePng(drawInvite(uid), "invite.png"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Emits 0, 1, 2, ... every period seconds, on the main thread, until disposed.
     */
    public static void timer(long period, Observer<Long> observer) {
        // The first value comes after one full period, not at once; interval runs on RxJava's
        // computation scheduler, and only the delivery moves to the main thread.
        Observable.interval(period, period, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static Bitmap drawInvite(int uid) {
        int width = 720;
        int height = 1080;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#FFC94A"));
        Paint card = new Paint(Paint.ANTI_ALIAS_FLAG);
        card.setColor(Color.WHITE);
        // The card spans x 60 to 660 and y 200 to 880 on the 720 by 1080 picture, with 32px
        // corners.
        canvas.drawRoundRect(60, 200, width - 60, height - 200, 32, 32, card);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.parseColor("#333333"));
        text.setTextSize(56);
        text.setFakeBoldText(true);
        // Each text is centred on x 360 (width / 2) with its baseline at the given y. The size and
        // colour of the one paint are changed between lines.
        canvas.drawText("邀请好友一起写作文", width / 2f, 360, text);
        text.setFakeBoldText(false);
        text.setTextSize(36);
        text.setColor(Color.parseColor("#666666"));
        canvas.drawText("好友注册后，双方都能获得课时", width / 2f, 460, text);
        text.setTextSize(44);
        text.setColor(Color.parseColor("#FB7C53"));
        canvas.drawText("我的邀请码：" + uid, width / 2f, 600, text);
        text.setTextSize(32);
        text.setColor(Color.parseColor("#999999"));
        canvas.drawText("下载作文App，输入邀请码即可", width / 2f, 700, text);
        return bitmap;
    }

    private static String savePng(Bitmap bitmap, String name) throws IOException {
        // Both pictures land in files/share. The invite always uses invite.png and is overwritten
        // each time, while each screenshot gets a millisecond-stamped name.
        File dir = new File(App.getAppContext().getFilesDir(), "share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false rather than throwing on failure, so the failure is turned
            // into an IOException that reaches the observer.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        }
        return file.getPath();
    }
}

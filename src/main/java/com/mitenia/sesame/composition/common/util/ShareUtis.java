/*
 * Keeps one IWXAPI for the app, created and registered with WeChat on its first request, and uses
 * it to send a local picture to a WeChat chat or to the timeline. shareFriends checks that WeChat
 * is installed and that the file decodes, then builds an image message with a scaled thumbnail. It
 * shows a toast when any of these steps fails.
 */
package com.mitenia.sesame.composition.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat: the app's IWXAPI (login, pay, share) and sharing a picture.
 */
public class ShareUtis {
    /**
     * The app's id at the WeChat open platform.
     */
    public static final String WX_APP_ID = "wx5c0b2e3f9d1a7e46";

    /**
     * Thumbnail width in pixels; the height follows the picture's aspect ratio, capped at twice
     * this value.
     */
    private static final int THUMB_SIZE = 120;

    private static IWXAPI sApi;

    /**
     * The app's IWXAPI, registered with WeChat on first use.
     */
    public static synchronized IWXAPI getIWXAPI() {
        // synchronized ensures that concurrent first calls create and register only one instance.
        if (sApi == null) {
            sApi = WXAPIFactory.createWXAPI(App.getAppContext(), WX_APP_ID, true);
            sApi.registerApp(WX_APP_ID);
        }
        return sApi;
    }

    /**
     * Shares the picture at imagePath to WeChat: to the moments (timeline) or to a chat.
     */
    public static void shareFriends(String imagePath, boolean timeline) {
        IWXAPI api = getIWXAPI();
        if (!api.isWXAppInstalled()) {
            CToast.showCustomToast(App.getAppContext(), "您还没有安装微信");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            CToast.showCustomToast(App.getAppContext(), "分享失败");
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // For example, a 720x1080 picture gives 120 * 1080 / 720 = 180, which is under the 240
        // cap, so the thumbnail is 120x180; Math.max guards against a zero width or height.
        int thumbHeight = Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, Math.min(thumbHeight, THUMB_SIZE * 2), true);
        message.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp gives each request its own transaction id.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            DLog.e("wechat share refused: " + imagePath);
            CToast.showCustomToast(App.getAppContext(), "分享失败");
        }
    }
}

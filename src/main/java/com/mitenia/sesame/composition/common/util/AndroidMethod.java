package com.mitenia.sesame.composition.common.util;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.mitenia.sesame.composition.common.util.log.DLog;

/**
 * The JavaScript object "AndroidMethod" of the web screen: what the page asks the app to do.
 */
public class AndroidMethod {
    /**
     * Message to the web screen: show the invite share popup.
     */
    public static final int MSG_SHOW_SHARE = 131072;

    private final Handler mHandler;
    private final String mUrl;

    public AndroidMethod(Handler handler, String url) {
        mHandler = handler;
        mUrl = url;
    }

    /**
     * The page's share button (window.AndroidMethod.share()): the screen shows its share popup.
     */
    @JavascriptInterface
    public void share() {
        DLog.e("share from " + mUrl);
        mHandler.sendEmptyMessage(MSG_SHOW_SHARE);
    }
}

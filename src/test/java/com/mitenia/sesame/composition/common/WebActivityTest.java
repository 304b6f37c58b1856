/*
 * Opens the web screen the way callers do, through SkipUtil with a URL, a title and a type, and
 * then drives its WebView by hand because Robolectric loads no page. Type 0 is a plain page and
 * type 1 adds the share bar. Type 2 is a page whose script bridge opens the invite popup. Both
 * share paths wait for the same expected toast.
 */
package com.mitenia.sesame.composition.common;

import static com.mitenia.sesame.composition.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.util.AndroidMethod;
import com.mitenia.sesame.composition.common.util.SkipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The page's WebView; Robolectric's takes no size, so it gets the one a page has on a device. */
    private static WebView page(WebActivity web) {
        // The WebView sits two levels down: the first child of webContain, then that child's first
        // child.
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.webContain)).getChildAt(0)).getChildAt(0);
        // Setting the right and bottom edges directly gives the view a size without a layout pass.
        ReflectionHelpers.setField(webView, "mRight", 480);
        ReflectionHelpers.setField(webView, "mBottom", 600);
        return webView;
    }

    /** Opens the web screen as its callers do, and has its page finish loading. */
    private static WebActivity open(String url, String title, int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        SkipUtil.gotoWebActivity(caller, bundle, type);
        WebActivity web = (WebActivity) next();
        pass(100);
        WebView webView = page(web);
        // Checks that the screen loaded the URL from the bundle before the finish callback is
        // faked.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Robolectric fetches nothing, so the client's onPageFinished is called directly to run
        // whatever the screen does once a page is done.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        pass(100);
        return web;
    }

    @Test
    public void aSharePageShowsItsBarAndSharesAScreenshotAPlainPageDoesNot() {
        // Type 0 shows the title, hides the share bar rlLayout, and lets the back button finish
        // the activity.
        WebActivity plain = open("http://www.app.example/agreement/agreement.html?apptype=1", "隐私权政策", 0);
        assertEquals("隐私权政策", text(plain, R.id.title));
        assertEquals(View.GONE, plain.findViewById(R.id.rlLayout).getVisibility());
        plain.findViewById(R.id.ivBack).performClick();
        assertTrue(plain.isFinishing());

        WebActivity share = open("http://share.example/zuowen/write?uid=1&tid=101", "分享作文", 1);
        assertEquals(View.VISIBLE, share.findViewById(R.id.rlLayout).getVisibility());
        // The size is applied again right before the share click, because sharing works from a
        // screenshot of the page.
        page(share);
        share.findViewById(R.id.tvShareWeiXin).performClick();
        TestServer.idleUntil(() -> "您还没有安装微信".equals(toast()));
    }

    @Test
    public void thePagesBridgeOpensTheInvitePopup() {
        WebActivity web = open("https://web.vendor.example/zhimashare/#/appin?uid=1&skey=k", "邀请好友", 2);
        ((AndroidMethod) shadowOf(page(web)).getJavascriptInterface("AndroidMethod")).share();
        pass(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup is open, the screen is dimmed to half opacity.
        assertEquals(0.5f, web.getWindow().getAttributes().alpha, 0f);
        popup.getContentView().findViewById(R.id.tvShareFriends).performClick();
        // Picking a share target closes the popup.
        assertFalse(popup.isShowing());
        TestServer.idleUntil(() -> "您还没有安装微信".equals(toast()));
    }
}

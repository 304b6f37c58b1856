/*
 * Shows a web page in an AgentWeb view inside webContain, using the url and settings read from the
 * intent's extra bundle. Page script can call an object named AndroidMethod, which is built with
 * mSuperHandler. handleMessage turns its share message into a bottom share popup. When a page
 * finishes loading with type 1 or 3, the activity posts SCREENSHOT_WEBVIEW, which reveals the
 * rlLayout share bar. The bar's buttons capture the web view as an image through RxJavaUtil behind
 * a loading dialog and pass the file path to ShareUtis: the friends button passes true and the
 * WeiXin button passes false. The web view's lifecycle follows the activity's.
 */
package com.mitenia.sesame.composition.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ax.yqview.ThumbnailView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.interfaces.ObserverAdapter;
import com.mitenia.sesame.composition.common.util.AndroidMethod;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.RxJavaUtil;
import com.mitenia.sesame.composition.common.util.ShareUtis;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.LoadingDialog;

public class WebActivity extends WeakReferenceHandlerActivity implements View.OnClickListener {

    private String webTitle;
    private String url;
    private TextView title;
    private RelativeLayout rlLayout;
    private LinearLayout webContain;

    private View shareLine;
    private ThumbnailView ivBack;
    private TextView tvShareWeiXin,tvShareFriends,tvShareQQ,tvShareDestination;
    private AgentWeb agentWeb;
    private AgentWeb.PreAgentWeb preAgentWeb;
    private WebView webView;
    private boolean softWare;
    /**
     * Read from intent_web_type and 0 when absent; only the values 1 and 3 reveal the share bar
     * after a page loads.
     */
    private int type;
    private LoadingDialog loadingDialog;
    /**
     * This value and AndroidMethod.MSG_SHOW_SHARE are both case labels in handleMessage, so they
     * cannot share a value.
     */
    private static final int SCREENSHOT_WEBVIEW = 1;

    private PopupWindow popupWindow;

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The height check skips a page that finishes before the web view is laid out: with a
            // height of 0 the share bar stays hidden. The change is posted as a message, so
            // handleMessage applies it.
            if ((1 == type || 3 == type) && view.getHeight() > 0) {
                mSuperHandler.sendEmptyMessage(SCREENSHOT_WEBVIEW);
            }
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }
    };

    @Override
    public void initView() {
        // Parsing runs first because url and softWare are used below to build the JavaScript
        // bridge and to choose the layer type.
        parseIntent(getIntent());

        ivBack = findViewById(R.id.ivBack);
        title = findViewById(R.id.title);
        webContain = findViewById(R.id.webContain);
        rlLayout = findViewById(R.id.rlLayout);
        shareLine = findViewById(R.id.shareLine);
        tvShareDestination = findViewById(R.id.tvShareDestination);
        tvShareFriends = findViewById(R.id.tvShareFriends);
        tvShareWeiXin = findViewById(R.id.tvShareWeiXin);
        tvShareQQ = findViewById(R.id.tvShareQQ);

        // Builds the web view inside webContain with a progress indicator in the given color, the
        // two callbacks above and the AndroidMethod bridge. The bridge receives the handler and
        // the url as it stands at this point.
        preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContain, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(Color.parseColor("#FF5F5353"))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .addJavascriptInterface("AndroidMethod",
                        new AndroidMethod(mSuperHandler, url))
                .createAgentWeb()
                .ready();
        agentWeb = preAgentWeb.get();
        webView = agentWeb.getWebCreator().getWebView();
        webView.getSettings().setJavaScriptEnabled(true);  //支持js
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        webView.setDrawingCacheEnabled(true);

        if (!TextUtils.isEmpty(webTitle)) {
            title.setText(webTitle);
        }

        // Software rendering is used only when the web_software extra is true.
        if (softWare) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        preAgentWeb.go(url);
    }

    private void parseIntent(Intent intent) {
        Bundle bundleExtra = intent
                .getBundleExtra("intent_extra_bundle");
        // Without the bundle, every field keeps its current value. On first launch url and
        // webTitle stay null, type stays 0 and softWare stays false. On a new intent without a
        // bundle, the previous page is loaded again.
        if (bundleExtra != null) {
            url = bundleExtra.getString("web_url");
            type = bundleExtra.getInt("intent_web_type", 0);
            softWare = bundleExtra.getBoolean("web_software", false);
            // A missing title becomes empty, so initView leaves the title view as it is.
            webTitle = bundleExtra.getString("web_title", "");
        }
    }

    @Override
    public void addClick() {
        ivBack.setOnClickListener(this);
        tvShareFriends.setOnClickListener(this);
        tvShareWeiXin.setOnClickListener(this);
        tvShareQQ.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvShareQQ:
                CToast.showCustomToast(this, "敬请期待");
                break;
            case R.id.tvShareWeiXin:
                showLoading("分享...");
                // Both screenshot share buttons capture the current web view to a file
                // asynchronously. On success the loading dialog closes and the file path is
                // shared; on failure the dialog closes with a failure message. loadingDialog is
                // non-null here because showLoading created it just before.
                RxJavaUtil.webViewScreenshot(webView, new ObserverAdapter<String>() {
                    @Override
                    public void onNext(String filePath) {
                        loadingDialog.dismiss();
                        ShareUtis.shareFriends(filePath, false);

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismissWithFailure("分享失败");
                    }
                });
                break;
            case R.id.tvShareFriends:
                showLoading("分享...");
                // Same flow as the WeiXin button, except that it passes true instead of false to
                // shareFriends.
                RxJavaUtil.webViewScreenshot(webView, new ObserverAdapter<String>() {
                    @Override
                    public void onNext(String filePath) {
                        loadingDialog.dismiss();
                        ShareUtis.shareFriends(filePath, true);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismissWithFailure("分享失败");
                    }
                });
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Handles the bridge's share request and the page-finished signal; any other message id is
        // ignored.
        switch (msg.what) {
            case AndroidMethod.MSG_SHOW_SHARE:
                showSharePop();
                break;
            case SCREENSHOT_WEBVIEW:
                rlLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads the new page in the same activity instance; if the new intent has no bundle, url
        // is unchanged and the current page loads again.
        parseIntent(intent);
        preAgentWeb.go(url);
    }

    @Override
    protected void onResume() {
        // The web view resumes and pauses before the base class does, and it is destroyed only
        // after the base teardown.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    private void showSharePop() {
        // The popup and its listeners are built only once and reused on later calls. getSharePop
        // returns the popup at index 0 and its content view at index 1.
        if (popupWindow == null) {
            Object[] objects = DialogUtil.getSharePop(this);
            popupWindow = (PopupWindow) objects[0];
            View view = (View) objects[1];
            // Restores full window opacity whenever the popup closes, undoing the dimming applied
            // before it is shown.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
            view.findViewById(R.id.tvShareFriends).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These popup buttons share an image from shareVisitFriendImgBusiness, not a
                    // web view screenshot. They close the popup right after starting that
                    // asynchronous work, without waiting for its result.
                    RxJavaUtil.shareVisitFriendImgBusiness(new ObserverAdapter<String>() {
                        @Override
                        public void onNext(String imgPath) {
                            ShareUtis.shareFriends(imgPath, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            CToast.showCustomToast(WebActivity.this, "分享失败");
                        }
                    });
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.tvShareWeiXin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxJavaUtil.shareVisitFriendImgBusiness(new ObserverAdapter<String>() {
                        @Override
                        public void onNext(String imgPath) {
                            ShareUtis.shareFriends(imgPath, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            CToast.showCustomToast(WebActivity.this, "分享失败");
                        }
                    });
                    popupWindow.dismiss();
                }
            });
            // The QQ button only shows a toast and leaves the popup open.
            view.findViewById(R.id.tvShareQQ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CToast.showCustomToast(WebActivity.this, "敬请期待");
                }
            });
        }
        // Dims the activity window to half opacity while the popup is anchored at the bottom of
        // the window that holds webContain.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(webContain, Gravity.BOTTOM, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window; the attributes must be written back with
        // setAttributes for the change to take effect.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    protected void showLoading(String message) {
        // The dialog is created once and reused, so each share shows the same instance with a new
        // message.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.getLoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {

    }

}

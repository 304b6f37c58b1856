/*
 * Activity base that gives subclasses a WeakReferenceHandler, a paused flag, status bar styling
 * and an error toast helper. The handler is created in initHandler during BaseActivity.onCreate,
 * before any layout or initData, and its queue is cleared in onDestroy. Pause and resume also
 * report to LogAgent.
 */
package com.mitenia.sesame.composition.common.abase.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;

import com.mitenia.logagent.LogAgent;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.StatusBarUtil;
import com.mitenia.sesame.composition.common.util.handler.WeakReferenceHandler;
import com.mitenia.sesame.composition.common.view.CToast;

public abstract class WeakReferenceHandlerActivity extends BaseActivity {

    private boolean mIsPaused;
    public WeakReferenceHandler mSuperHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
    }

    @Override
    public void initHandler() {
        mSuperHandler = new WeakReferenceHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so none run after the activity
        // is destroyed.
        mSuperHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused =true;
        LogAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused =false;
        LogAgent.onResume(this);
    }

    public boolean isActivityPaused(){
        return mIsPaused;
    }

    public void setStatusBarColor() {
        // Below Android 6.0 the pad status color is used with setLightStatusBar false; from 6.0
        // on, white is used with setLightStatusBar true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            StatusBarUtil.setStatusBarColor(this, R.color.pad_status_color);
            StatusBarUtil.setLightStatusBar(this, false);
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setLightStatusBar(this, true);
        }
    }

    public abstract void handleMessage(Message msg);


    /**
     * 显示错误提示
     */
    public void showError(Message msg) {

        // A String in msg.obj is shown as is; anything else falls back to the
        // communication-timeout string.
        if (msg.obj != null && msg.obj instanceof String) {
            CToast.showCustomToast(this, (String)msg.obj);
        } else {
            CToast.showCustomToast(this, R.string.tcp_communicate_timeout);
        }
    }

    @Override
    public boolean bindDataContentView() {
        return false;
    }
}

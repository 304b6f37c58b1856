/*
 * Video view that toggles its activity between landscape and portrait and rotates or scales around
 * its own centre. setFullScreen is a toggle: the first call switches to landscape with the status
 * bar shown, the next call goes back to portrait with the status bar hidden. mIsFullScreen is the
 * only state and decides which branch runs.
 */
package com.mitenia.sesame.composition.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * 视频播放自定义控件
 */
public class CustomVideoView extends VideoView {

    /**
     * True after setFullScreen has switched to landscape, false again after resetScreen.
     */
    private boolean mIsFullScreen;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //设置中心点为控件正中心
        setPivotX(getWidth()/2);
        setPivotY(getHeight()/2);
    }

    /**
     * Toggle: landscape when not full screen, otherwise delegates to resetScreen.
     */
    public void setFullScreen(Activity mainActivity) {
        if(!mIsFullScreen){
            //切换到横屏状态
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsFullScreen = true;
            //显示状态栏
            mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制非全屏
            mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }else {
            resetScreen(mainActivity);
        }
    }

    private void resetScreen(Activity mainActivity) {
        // Guarded so that a call when not in full screen changes nothing.
        if(mIsFullScreen){
            mIsFullScreen = false;
            //切换到竖屏状态
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //取消强制非全屏
            mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            //隐藏状态栏
            mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

/*
 * Click listener base that forwards a click to onAntiDoubleClick only when more than 600 ms have
 * passed since the last forwarded click.
 */
package com.mitenia.sesame.composition.common.abase;

import android.view.View;

/**
 * 防止快速点击
 */
public abstract class OnAntiDoubleClickListener implements View.OnClickListener{

    /**
     * 两次点击按钮之间的点击间隔不能少于600毫秒
     */
    public static final int MIN_CLICK_DELAY_TIME = 600;
    /**
     * Static, so one interval is shared by every instance: a click on one button 500 ms after
     * another button's accepted click is dropped.
     */
    static long s_lastPressTick = 0;

    @Override
    public void onClick(View v) {
        //两次点击间隔时间
        long currentTime = System.currentTimeMillis();
        if(currentTime - s_lastPressTick > MIN_CLICK_DELAY_TIME) {
            s_lastPressTick = currentTime;

            onAntiDoubleClick(v);
        }
    }

    public abstract void onAntiDoubleClick(View v);
}

/*
 * Same throttle for BaseQuickAdapter item clicks: a click reaches onAntiDoubleClick only if more
 * than 600 ms have passed since the last accepted one.
 */
package com.mitenia.sesame.composition.common.abase;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 防止快速点击
 */
public abstract class OnItemAntiDoubleClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 两次点击按钮之间的点击间隔不能少于600毫秒
     */
    public static final int MIN_CLICK_DELAY_TIME = 600;
    /**
     * Shared by all instances but separate from OnAntiDoubleClickListener's tick, so a button
     * click does not block an item click.
     */
    static long s_lastPressTick = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - s_lastPressTick > MIN_CLICK_DELAY_TIME) {
            s_lastPressTick = currentTime;
            onAntiDoubleClick(adapter, view, position);
        }
    }

    public abstract void onAntiDoubleClick(BaseQuickAdapter adapter, View view, int position);
}

/*
 * Video player widget that first runs the library's normal completion handling and then notifies
 * one optional OnComplete callback, so the caller can react, for example by starting the next
 * clip.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 播放完成时通知回调的视频控件
 */
public class AutoPlayNextVideo extends JzvdStd {

    int UrlIndex = 0;

    public AutoPlayNextVideo(Context context) {
        super(context);
    }

    public AutoPlayNextVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // With no callback set, completion behaves exactly like the base player.
        if (onComplete != null) {
            onComplete.complete();
        }
    }

    private OnComplete onComplete;
    /**
     * 播放完成回调
     */
    public interface OnComplete{
        void complete();
    }
    public void setOnComplete(OnComplete onComplete){
        this.onComplete = onComplete;
    }
}

/*
 * Plays one video from the url extra with the JZVideo player and starts playback at once, showing
 * the optional title extra in the activity's own title view. The screen is kept on during
 * playback. A tap on the player or on the back view closes the activity. The fullscreen button is
 * hidden unless the fullScreen extra is true. Resume, pause, back and destroy are forwarded to the
 * player's static controls.
 */
package com.mitenia.sesame.composition.common;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.databinding.ActivitySingleTvBinding;

/**
 * @Description 单个视频播放
 */
public class SingleTVActivity extends BaseDataBindActivity<ActivitySingleTvBinding> {
    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mDataBindingView.title.setText(title);
        }
        //设置数据源、标题
        mDataBindingView.videoView.setUp(url, "");
        //自动开始播放
        mDataBindingView.videoView.startVideo();

        mDataBindingView.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing fullScreen extra counts as false, so the button is hidden by default.
        if (!getIntent().getBooleanExtra("fullScreen", false)) {
            mDataBindingView.videoView.fullscreenButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity stays open; otherwise back is
        // handled as usual.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean changeDensity() {
        return false;
    }

    @Override
    public boolean dotDensity() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // All players are released before the base teardown runs.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_tv;
    }
}

package com.mitenia.sesame.composition.writingBusiness.activity;

import android.os.Bundle;
import android.os.Message;

import com.sup.itg.netlib.ItgNetSend;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivitySingleTvBinding;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jzvd.Jzvd;

/**
 * Plays the video lesson of the level in the bundle (extra_level_id), titled
 * intent_extra_display_title; lesson_free marks the newcomer's free trial lesson.
 */
public class VideoActivity extends BaseDataBindActivity<ActivitySingleTvBinding> {
    private static final String VIDEO_URL = "http://app.writingapp.example/zuowen/video";

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_tv;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        String title = bundle.getString("intent_extra_display_title");
        mDataBindingView.title.setText(bundle.getBoolean("lesson_free") ? title + "（免费体验课）" : title);
        ItgNetSend.itg().builder(1).url(VIDEO_URL)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("levelid", bundle.getString("extra_level_id"))
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        mDataBindingView.videoView.setUp(new JSONObject(json).getString("url"), title);
                        mDataBindingView.videoView.startVideo();
                    }

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        CToast.showCustomToast(VideoActivity.this, msg);
                    }
                });
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }
}

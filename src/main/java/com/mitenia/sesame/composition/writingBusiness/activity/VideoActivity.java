/*
 * Has no screen of its own. It requests the video path for the level, then launches the writing
 * and video screens together and finishes; on failure it shows the message and finishes.
 */
package com.mitenia.sesame.composition.writingBusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitenia.sesame.composition.common.SingleTVActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.common.view.CToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video lesson of the level in the bundle (extra_level_id): asks the server for its video and plays it in
 * SingleTVActivity titled intent_extra_display_title, above WriteActivity with the same bundle, which the
 * closed video leaves in front.
 */
public class VideoActivity extends Activity {
    private static final String VIDEO_URL = "http://app.writingapp.example/zuowen/video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        // The bundle must carry extra_level_id, which is sent as the levelid parameter.
        SessionRequest.builder(1, VIDEO_URL, "levelid", bundle.getString("extra_level_id")).send(new WrapItgCallback() {
            @Override
            public void onWrapResponse(String json) throws JSONException {
                // startActivities stacks the intents in array order, so SingleTVActivity is on top
                // and WriteActivity, given the same bundle, lies beneath it. The video URL is the
                // server prefix plus the reply's path, and getString throws a JSONException if
                // path is absent.
                startActivities(new Intent[]{new Intent(VideoActivity.this, WriteActivity.class).putExtra("intent_extra_bundle", bundle),
                        new Intent(VideoActivity.this, SingleTVActivity.class).putExtra("title", bundle.getString("intent_extra_display_title"))
                                .putExtra("url", ServerConst.VIDEO_URL_PREFIX + new JSONObject(json).getString("path"))});
                // Finishing keeps this invisible step out of the back stack.
                finish();
            }

            @Override
            public void onWrapFailure(String msg, int code) {
                CToast.showCustomToast(VideoActivity.this, msg);
                // On failure the screen closes as well, so the user returns to where they started.
                finish();
            }
        });
    }
}

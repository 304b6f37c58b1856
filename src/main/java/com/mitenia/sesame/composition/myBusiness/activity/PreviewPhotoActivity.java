/*
 * Shows one photo full screen: initView reads the path from the launch intent, Glide loads it into
 * the only image view, and a tap on the image finishes the activity.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseActivity;

/**
 * One photo full screen (bundle: photo_path, a url or a file); a tap closes it.
 */
public class PreviewPhotoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    public boolean bindDataContentView() {
        return false;
    }

    @Override
    public void initView() {
        ImageView imageView = findViewById(R.id.ivImg);
        // The path sits inside a nested bundle under "intent_extra_bundle", so a caller has to put
        // photo_path there rather than directly on the intent.
        String path = getIntent().getBundleExtra("intent_extra_bundle").getString("photo_path");
        Glide.with(this).load(path).into(imageView);
        imageView.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }
}

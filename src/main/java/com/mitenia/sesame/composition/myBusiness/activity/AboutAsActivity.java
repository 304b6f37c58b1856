/*
 * Shows the app name followed by a space and Util.getVersion() in tvVersion, and closes on the
 * back arrow. bindDataContentView returns false, and the views are reached with plain findViewById
 * lookups; initData does nothing.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.widget.TextView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseActivity;
import com.mitenia.sesame.composition.common.util.Util;

/**
 * About: the app's name and version.
 */
public class AboutAsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean bindDataContentView() {
        return false;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.app_name) + " " + Util.getVersion());
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }
}

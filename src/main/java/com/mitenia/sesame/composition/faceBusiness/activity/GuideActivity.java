/*
 * Shows the guide pages in a ViewPager; it handles no messages and loads no data.
 */
package com.mitenia.sesame.composition.faceBusiness.activity;

import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.faceBusiness.adapter.ViewPagerAdapter;

/**
 * 首次登录后的引导页，最后一页的“立即体验”进入主页。
 */
public class GuideActivity extends WeakReferenceHandlerActivity {

    @Override
    public void initView() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        // All page content and the final button come from ViewPagerAdapter, which receives this
        // activity.
        viewPager.setAdapter(new ViewPagerAdapter(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }
}

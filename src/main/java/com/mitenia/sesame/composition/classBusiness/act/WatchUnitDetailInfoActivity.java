/*
 * Shows the detail lines of one synchronous practice in a list. initData reads practise and
 * gunitid from the intent bundle, shows the loading indicator and asks HttpUtil for the detail.
 * The reply comes back as a message on mSuperHandler, and handleMessage hides loading and then
 * either fills the adapter with strings or shows the error.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.WatchUnitDetailAdapter;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.ActivityWatchUnitDetailInfoBinding;

import java.util.List;

/**
 * 一个同步练习（practise, gunitid）的详情：年级、单元、标题、要素……
 */
public class WatchUnitDetailInfoActivity extends BaseDataBindActivity<ActivityWatchUnitDetailInfoBinding> {

    /**
     * These are the what codes handed to HttpUtil; handleMessage treats any what other than
     * MSG_DETAIL_OK as a failure.
     */
    private static final int MSG_DETAIL_OK = 1;
    private static final int MSG_DETAIL_FAIL = 2;

    private WatchUnitDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_unit_detail_info;
    }

    @Override
    public void initData() {
        // The caller must put a bundle under this key, since getBundleExtra gives null when it is
        // absent and the getString calls below would then throw.
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        mAdapter = new WatchUnitDetailAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        // Loading is shown before the request, so the hideLoading at the top of handleMessage
        // closes it on success and failure alike.
        showLoading();
        HttpUtil.getSyncDetilInfo(ServerConst.SYNC_EXERCISE_URL, bundle.getString("practise"), bundle.getString("gunitid"),
                mSuperHandler, MSG_DETAIL_OK, MSG_DETAIL_FAIL);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
        hideLoading();
        if (msg.what == MSG_DETAIL_OK) {
            // The cast is unchecked, and the success message must carry a List<String>.
            mAdapter.setNewData((List<String>) msg.obj);
        } else {
            showError(msg);
        }
    }
}

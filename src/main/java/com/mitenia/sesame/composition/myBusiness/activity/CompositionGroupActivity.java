/*
 * Lists the compositions posted to a class or to one of its groups. initData reads title, classid
 * and, when present, groupid from the intent bundle. It then asks SessionRequest for the list,
 * with MSG_OK and MSG_FAIL as reply codes. handleMessage parses the reply with Gson into
 * CommonCompositionData rows. A tap opens MyCompositionDetailActivity with the row's tid and
 * nickName.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.databinding.ActivityCompositionGroupBinding;
import com.mitenia.sesame.composition.myBusiness.adapter.ClassCompositionAdapter;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;

import java.util.List;

/**
 * 学生发到班级（classid）或其中一个作文分组（groupid）的作文（title 为标题）；点一篇打开老师看的作文详情。
 */
public class CompositionGroupActivity extends BaseDataBindActivity<ActivityCompositionGroupBinding> {
    private static final int MSG_OK = 1;
    private static final int MSG_FAIL = 2;

    private ClassCompositionAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_composition_group;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        mDataBindingView.title.setText(bundle.getString("title"));
        mAdapter = new ClassCompositionAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        initRecycleViewNoData(mDataBindingView.recyclerView);
        showLoading();
        String classId = bundle.getString("classid");
        // With groupid the argument array holds two key-value pairs, otherwise only classid;
        // ClassDetailActivity adds groupid only when a group is chosen.
        SessionRequest.getList(ServerConst.CLASS_COMPOSITION_URL, mSuperHandler, MSG_OK, MSG_FAIL, bundle.containsKey("groupid")
                ? new String[]{"classid", classId, "groupid", bundle.getString("groupid")} : new String[]{"classid", classId});
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // tid is put as an int under the same key that MyCompositionActivity uses.
            bundle.putInt("intent_extra_task_id", mAdapter.getItem(position).tid);
            bundle.putString("studentName", mAdapter.getItem(position).nickName);
            SkipUtil.gotoCommonActivity(this, MyCompositionDetailActivity.class, bundle);
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden before either outcome, success or failure.
        hideLoading();
        if (msg.what == MSG_OK) {
            // The TypeToken lets Gson build a List of CommonCompositionData rather than untyped
            // maps.
            mAdapter.setNewData(new Gson().<List<CommonCompositionData>>fromJson((String) msg.obj, new TypeToken<List<CommonCompositionData>>() {}.getType()));
            // The no-data view is attached only after a reply, so it never shows while the request
            // is running.
            mAdapter.setEmptyView(mRecyclerViewNoDataView);
        } else {
            showError(msg);
        }
    }
}

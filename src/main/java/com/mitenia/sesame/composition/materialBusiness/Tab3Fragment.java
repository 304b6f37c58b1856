/*
 * Shows the topic home list of sample compositions and opens a sample's detail on a tap. initView
 * builds the RecyclerView and starts it with the loading placeholder as its empty view. initData
 * asks TcpUtil for the topic home on the fragment's handler. handleMessage then receives
 * MSG_TCP_GET_TOPIC_HOME or MSG_TCP_FAIE. On success the no-data placeholder becomes the empty
 * view and the rows replace the adapter's data. On failure the error placeholder is shown, and
 * tapping it runs the request again.
 */
package com.mitenia.sesame.composition.materialBusiness;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.materialBusiness.adapter.TopicHomeAdapter;
import com.mitenia.sesame.composition.materialBusiness.data.TopicData;
import com.mitenia.sesame.composition.common.util.TcpUtil;

import java.util.ArrayList;

/**
 * 素材：专题范文列表，点开进范文详情
 */
public class Tab3Fragment extends BaseFragment {
    private TopicHomeAdapter mTopicAdapter;

    /**
     * MainActivity passes two tags that this tab does not use.
     */
    public static Tab3Fragment newInstance(String param1, String param2) {
        return new Tab3Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    public void initView(View view) {
        RecyclerView rvTopic = view.findViewById(R.id.rvTopic);
        // The placeholders that setEmptyView swaps between below and in handleMessage (failed, no
        // data, loading) are set up against this RecyclerView first.
        initRecycleViewEmpty(rvTopic);
        initRecycleViewNoData(rvTopic);
        initRecycleViewLoading(rvTopic);
        mTopicAdapter = new TopicHomeAdapter(R.layout.topic_home_item);
        // Until the first reply arrives, the empty list shows the loading placeholder.
        mTopicAdapter.setEmptyView(mRecycleLoading);
        rvTopic.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTopic.setAdapter(mTopicAdapter);
    }

    @Override
    public void addClick() {
        mTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bd = new Bundle();
            // The docid travels under this key, the same key MyCollectActivity uses to open a
            // sample.
            bd.putString("to_material_detail_activity_docid", mTopicAdapter.getItem(position).getDocid());
            SkipUtil.gotoMaterDetailActivity(getActivity(), bd);
        });
        // 加载失败，点击重试
        mRecyclerEmptyView.setOnClickListener(v -> {
            // The loading placeholder replaces the error one before the request, so the retry is
            // visible.
            mTopicAdapter.setEmptyView(mRecycleLoading);
            initData();
        });
    }

    @Override
    public void initData() {
        startRecyclerViewLoading();
        TcpUtil.getTopicHome(mSuperHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_GET_TOPIC_HOME:
                stopRecyclerViewLoading();
                // Switched before replaceData, so an empty result shows the no-data tip rather
                // than the loading view.
                mTopicAdapter.setEmptyView(mRecyclerNoDataView);
                TopicData.TopNcourseList list = ((TopicData) msg.obj).getNcourselist();
                // A missing ncourselist or doclist becomes an empty list, so replaceData always
                // gets a non-null list.
                mTopicAdapter.replaceData(list == null || list.getDoclist() == null ? new ArrayList<>() : list.getDoclist());
                break;
            case ConditionConstant.MSG_TCP_FAIE:
                stopRecyclerViewLoading();
                // This error placeholder carries the retry click set in addClick.
                mTopicAdapter.setEmptyView(mRecyclerEmptyView);
                showError(msg);
                break;
        }
    }
}

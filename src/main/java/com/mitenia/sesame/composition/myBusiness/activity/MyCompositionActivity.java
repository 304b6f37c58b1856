package com.mitenia.sesame.composition.myBusiness.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.myBusiness.adapter.PerAdapter;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;

import java.util.List;

/**
 * The pupil's compositions; a row opens the composition.
 */
public class MyCompositionActivity extends WeakReferenceHandlerActivity {
    private RecyclerView mRecyclerView;
    private PerAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_composition;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("我的作文");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        initRecycleViewNoData(mRecyclerView);
        setNoDataTip("还没有作文");
    }

    @Override
    public void initData() {
    }

    @Override
    public void addClick() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonCompositionData item = (CommonCompositionData) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("word_num", null);
                bundle.putInt("intent_extra_task_id", item.tid);
                bundle.putInt("composition_type", 2);
                SkipUtil.gotoCommonActivity(MyCompositionActivity.this, MyCompositionDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Again on each return: a rewrite adds a composition.
        TcpUtil.getAllTask(mSuperHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10011) {
            List<CommonCompositionData> list = (List<CommonCompositionData>) msg.obj;
            mAdapter.setNewData(list);
            if (list == null || list.isEmpty()) {
                mAdapter.setEmptyView(mRecyclerViewNoDataView);
            }
        } else if (msg.what == -10000) {
            showError(msg);
        }
    }
}

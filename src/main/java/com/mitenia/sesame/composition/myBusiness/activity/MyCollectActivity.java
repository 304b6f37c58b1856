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
import com.mitenia.sesame.composition.materialBusiness.data.MaterialDetailWrapeData;
import com.mitenia.sesame.composition.myBusiness.adapter.PerAdapter;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The sample compositions the user collected; a row opens the sample.
 */
public class MyCollectActivity extends WeakReferenceHandlerActivity {
    private RecyclerView mRecyclerView;
    private PerAdapter mAdapter;
    private List<MaterialDetailWrapeData> mDocs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_composition;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("我的收藏");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        initRecycleViewNoData(mRecyclerView);
        setNoDataTip("还没有收藏");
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
                Bundle bundle = new Bundle();
                bundle.putString("to_material_detail_activity_docid", mDocs.get(position).getDocid());
                SkipUtil.gotoMaterDetailActivity(MyCollectActivity.this, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Again on each return: the sample may have been uncollected.
        TcpUtil.getCollectList(mSuperHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10048) {
            mDocs = msg.obj == null ? new ArrayList<>() : (List<MaterialDetailWrapeData>) msg.obj;
            List<CommonCompositionData> rows = new ArrayList<>();
            for (MaterialDetailWrapeData doc : mDocs) {
                CommonCompositionData row = new CommonCompositionData();
                row.name = doc.getTitle();
                row.label1 = doc.getCate();
                row.label2 = doc.getSubcate();
                row.label3 = doc.getLevel();
                row.label4 = doc.getInfolen() + "字";
                rows.add(row);
            }
            mAdapter.setNewData(rows);
            if (rows.isEmpty()) {
                mAdapter.setEmptyView(mRecyclerViewNoDataView);
            }
        } else if (msg.what == 10049) {
            showError(msg);
        }
    }
}

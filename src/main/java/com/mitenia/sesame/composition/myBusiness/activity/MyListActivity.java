package com.mitenia.sesame.composition.myBusiness.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.myBusiness.adapter.PerAdapter;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;

import java.util.List;

/**
 * A list screen of the my tab (activity_my_composition): its title, PerAdapter's rows asked for
 * again on each return (request), a tip when there are none, and a row opened on a tap (open).
 */
public abstract class MyListActivity extends WeakReferenceHandlerActivity {
    private final String mTitle;
    private final String mNoDataTip;
    protected PerAdapter mAdapter;

    protected MyListActivity(String title, String noDataTip) {
        mTitle = title;
        mNoDataTip = noDataTip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_composition;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(mTitle);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PerAdapter();
        recyclerView.setAdapter(mAdapter);
        initRecycleViewNoData(recyclerView);
        setNoDataTip(mNoDataTip);
    }

    @Override
    public void initData() {
    }

    @Override
    public void addClick() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> open(position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        request();
    }

    /** Asks for the rows; the reply comes to handleMessage. */
    protected abstract void request();

    /** Opens the row at position. */
    protected abstract void open(int position);

    /** Shows the rows, or the tip when there are none. */
    protected void showRows(List<CommonCompositionData> rows) {
        mAdapter.setNewData(rows);
        if (rows == null || rows.isEmpty()) {
            mAdapter.setEmptyView(mRecyclerViewNoDataView);
        }
    }
}

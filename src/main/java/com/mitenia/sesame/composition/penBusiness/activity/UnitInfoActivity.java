package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.SimpleAdapter;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.databinding.ActivityUnitInfoBinding;
import com.mitenia.sesame.composition.penBusiness.data.ImportLessonUnitData;

import java.util.List;

/**
 * The units of a textbook (cid, name; course_type, book_kind): a unit opens its words to pick into
 * a book. Closes once the book is made.
 */
public class UnitInfoActivity extends BaseDataBindActivity<ActivityUnitInfoBinding> {
    private static final int MSG_UNITS_OK = 1;
    private static final int MSG_UNITS_FAIL = 2;
    private final SimpleAdapter mAdapter = new SimpleAdapter();
    private final BroadcastReceiver mFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit_info;
    }

    @Override
    public void initData() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinish, new IntentFilter(ConditionConstant.BROAD_INTENT_FINISH_ASSIGN_EXEC));
        mDataBindingView.title.setText(getIntent().getStringExtra("name"));
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        HttpUtil.getLessonUnitInfo(ServerConst.PEN_COURSE_URL, getIntent().getStringExtra("cid"), mSuperHandler, MSG_UNITS_OK, MSG_UNITS_FAIL);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImportLessonUnitData unit = (ImportLessonUnitData) mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("book_kind", getIntent().getStringExtra("book_kind"));
            bundle.putInt("uid", unit.unitid);
            bundle.putString("title", unit.name);
            bundle.putString("course_type", getIntent().getStringExtra("course_type"));
            bundle.putString("titleprefix", getIntent().getStringExtra("name"));
            SkipUtil.gotoCommonActivity(this, UnitDetailInfoActivity.class, bundle);
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_UNITS_OK) {
            mAdapter.setNewData((List) msg.obj);
        } else {
            showError(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinish);
    }
}

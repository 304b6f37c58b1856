/*
 * Shows the sync exercise units of one grade and opens a unit's exercises on tap. newInstance
 * stores grade, roomid and roomname as the arguments. initData sets up the list, then asks
 * HttpUtil.syncGradeDetail for the grade's units, passing mSuperHandler and the two message codes.
 * The reply comes back through handleMessage, which fills the adapter or shows the error.
 */
package com.mitenia.sesame.composition.classBusiness.frg;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.act.SyncExerciseDetailActivity;
import com.mitenia.sesame.composition.classBusiness.adt.SyncExerciseAdapter;
import com.mitenia.sesame.composition.classBusiness.data.SyncExerciseUnitData;
import com.mitenia.sesame.composition.common.abase.fragment.BaseDatabindFragment;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.databinding.FragmentSyncExerciseBinding;

import java.util.List;

/**
 * 一个年级的同步练习单元，点一个单元去选它的练习。
 */
public class SyncExerciseFragment extends BaseDatabindFragment<FragmentSyncExerciseBinding> {

    /**
     * The what codes that the request's reply is posted with; handleMessage tells them apart.
     */
    private static final int MSG_UNITS_OK = 1;
    private static final int MSG_UNITS_FAIL = 2;

    private SyncExerciseAdapter mAdapter;

    public static Fragment newInstance(String grade, String roomId, String roomName) {
        Bundle args = new Bundle();
        args.putString("grade", grade);
        args.putString("roomid", roomId);
        args.putString("roomname", roomName);
        SyncExerciseFragment fragment = new SyncExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sync_exercise;
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void initData() {
        mAdapter = new SyncExerciseAdapter();
        mDataBindView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBindView.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SyncExerciseUnitData unit = mAdapter.getItem(position);
            // Copies the fragment's arguments so that grade, roomid and roomname travel along with
            // the unit's gunitid and unitname, while the fragment's own arguments stay unchanged.
            Bundle bundle = new Bundle(getArguments());
            bundle.putString("gunitid", unit.gunitid);
            bundle.putString("unitname", unit.unitname);
            SkipUtil.gotoCommonActivityForResult(getActivity(), SyncExerciseDetailActivity.class, bundle, 1);
        });
        HttpUtil.syncGradeDetail(ServerConst.SYNC_EXERCISE_URL, getArguments().getString("grade"), mSuperHandler, MSG_UNITS_OK, MSG_UNITS_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what other than MSG_UNITS_OK, not just MSG_UNITS_FAIL, is shown as an error.
        if (msg.what == MSG_UNITS_OK) {
            // msg.obj is taken as the unit list and replaces whatever the adapter held.
            mAdapter.setNewData((List<SyncExerciseUnitData>) msg.obj);
        } else {
            showError(msg);
        }
    }
}

/*
 * Lists the exercises of the unit gunitid. Tapping an exercise's detail button opens
 * WatchUnitDetailInfoActivity for it. Any other child tap toggles that exercise's isSelected.
 * Assign joins the selected practise ids with commas and sends them for the room, under the title
 * built in initData. On success, the returned ecid opens WatchAssignActivity for the new
 * assignment, and this screen closes with RESULT_OK.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.SyncUnitAdapter;
import com.mitenia.sesame.composition.classBusiness.data.SyncExerciseUnitDetailData;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivitySyncExerciseDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个单元的同步练习：勾选练习后布置到课堂，布置成功即打开练习的查看页。
 */
public class SyncExerciseDetailActivity extends BaseDataBindActivity<ActivitySyncExerciseDetailBinding> {

    private static final int MSG_LIST_OK = 1;
    private static final int MSG_FAIL = 2;
    private static final int MSG_ASSIGN_OK = 3;

    private SyncUnitAdapter mAdapter;
    private Bundle mBundle;
    private String mEcname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sync_exercise_detail;
    }

    @Override
    public void initData() {
        mBundle = getIntent().getBundleExtra("intent_extra_bundle");
        // The same string is used as the screen title and as the exercise name sent when
        // assigning.
        mEcname = "同步练习-" + mBundle.getString("unitname");
        mDataBindingView.title.setText(mEcname);
        mAdapter = new SyncUnitAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        showLoading();
        HttpUtil.syncUnitTask(ServerConst.SYNC_EXERCISE_URL, "", mBundle.getString("gunitid"), mSuperHandler, MSG_LIST_OK, MSG_FAIL);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SyncExerciseUnitDetailData data = mAdapter.getItem(position);
            // Only detailBtn opens details. Every other child view routes to the selection toggle.
            if (view.getId() == R.id.detailBtn) {
                Bundle bundle = new Bundle();
                bundle.putString("practise", data.practise);
                bundle.putString("gunitid", mBundle.getString("gunitid"));
                SkipUtil.gotoCommonActivity(this, WatchUnitDetailInfoActivity.class, bundle);
            } else {
                data.isSelected = !data.isSelected;
                // Only the changed row is redrawn.
                mAdapter.notifyItemChanged(position);
            }
        });
        mDataBindingView.assign.setOnClickListener(v -> {
            List<String> practises = new ArrayList<>();
            // Selected ids keep list order. For example, selecting the first and third items with
            // practise values a and c sends "a,c".
            for (SyncExerciseUnitDetailData data : mAdapter.getData()) {
                if (data.isSelected) {
                    practises.add(data.practise);
                }
            }
            // Nothing is sent when no exercise is selected.
            if (practises.isEmpty()) {
                CToast.showCustomToast(this, "请选择练习");
                return;
            }
            showLoading();
            HttpUtil.assignSyncTask(ServerConst.EXERCISE_URL, mBundle.getString("roomid"), TextUtils.join(",", practises),
                    mEcname, mBundle.getString("gunitid"), mSuperHandler, MSG_ASSIGN_OK, MSG_FAIL);
        });
    }

    @Override
    public void handleMessage(Message msg) {
        hideLoading();
        switch (msg.what) {
            case MSG_LIST_OK:
                mAdapter.setNewData((List<SyncExerciseUnitDetailData>) msg.obj);
                break;
            case MSG_ASSIGN_OK:
                Bundle bundle = new Bundle();
                bundle.putString("v1", mBundle.getString("gunitid"));
                // roomid arrives as a string and is parsed here, so a non-numeric value throws.
                bundle.putInt("roomid", Integer.parseInt(mBundle.getString("roomid")));
                // On this message, msg.obj holds the new ecid as an Integer.
                bundle.putInt("ecid", (Integer) msg.obj);
                bundle.putString("ecname", mEcname);
                bundle.putString("ectype", "tongbu");
                bundle.putInt("status", 1);
                SkipUtil.gotoCommonActivity(this, WatchAssignActivity.class, bundle);
                // The result is set before finish, so the caller sees RESULT_OK while the next
                // screen is already open.
                setResult(RESULT_OK);
                finish();
                break;
            case MSG_FAIL:
                showError(msg);
                break;
        }
    }
}

/*
 * Loads the grade list and shows it in a view pager titled with the room name. roomid and roomname
 * are passed on to the pager's pages. Every message other than success is shown as an error. When
 * a screen started from here returns RESULT_OK, this screen also returns RESULT_OK and closes.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.SyncExercisePagerAdapter;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.ActivitySyncExerciseBinding;
import com.mitenia.sesame.composition.penBusiness.data.GradeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 给课堂（roomid, roomname）布置同步练习：按年级分页列出单元。
 */
public class SyncExerciseActivity extends BaseDataBindActivity<ActivitySyncExerciseBinding> {

    private static final int MSG_GRADE_OK = 1;
    private static final int MSG_GRADE_FAIL = 2;

    private Bundle mBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sync_exercise;
    }

    @Override
    public void initData() {
        mBundle = getIntent().getBundleExtra("intent_extra_bundle");
        mDataBindingView.title.setText(mBundle.getString("roomname"));
        showLoading();
        HttpUtil.syncGradeList(ServerConst.SYNC_EXERCISE_URL, mSuperHandler, MSG_GRADE_OK, MSG_GRADE_FAIL);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
        hideLoading();
        if (msg.what == MSG_GRADE_OK) {
            List<GradeData> grades = new ArrayList<>();
            // The reply is a single GradeData, wrapped into a one-element list for the adapter.
            grades.add((GradeData) msg.obj);
            mDataBindingView.viewpager.setAdapter(new SyncExercisePagerAdapter(getSupportFragmentManager(), grades,
                    mBundle.getString("roomid"), mBundle.getString("roomname")));
        } else {
            showError(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 已布置，练习的查看页已打开
        if (resultCode == RESULT_OK) {
            // Passes the success back to this screen's own caller before closing.
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Shows the pupil's compositions on MyListActivity's list screen. request asks TcpUtil for all
 * tasks on each resume, and the reply arrives as MSG_TCP_GENERAL_SUCCESS with rows that are
 * already CommonCompositionData. A tap opens MyCompositionDetailActivity for the row's task id.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.os.Bundle;
import android.os.Message;

import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;

import java.util.List;

/**
 * The pupil's compositions; a row opens the composition.
 */
public class MyCompositionActivity extends MyListActivity {

    public MyCompositionActivity() {
        super("我的作文", "还没有作文");
    }

    @Override
    protected void request() {
        // Again on each return: a rewrite adds a composition.
        TcpUtil.getAllTask(mSuperHandler);
    }

    @Override
    protected void open(int position) {
        CommonCompositionData item = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("word_num", null);
        bundle.putInt("intent_extra_task_id", item.tid);
        // Marks the detail as opened from the user's own list; CompositionGroupActivity sends
        // studentName and no composition_type instead.
        bundle.putInt("composition_type", ConditionConstant.FLAG_USER_COMPOSITION);
        SkipUtil.gotoCommonActivity(this, MyCompositionDetailActivity.class, bundle);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ConditionConstant.MSG_TCP_GENERAL_SUCCESS) {
            // Unlike MyCollectActivity, no mapping is needed: obj is cast straight to the row
            // list.
            showRows((List<CommonCompositionData>) msg.obj);
        } else if (msg.what == ConditionConstant.MSG_TCP_FAIE) {
            showError(msg);
        }
    }
}

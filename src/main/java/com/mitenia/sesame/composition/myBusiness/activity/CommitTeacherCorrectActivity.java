/*
 * Requests a teacher correction for one composition. initData shows the title, subcategory and
 * level from the intent bundle, and disables the commit button when task_status is "pgreq". It
 * also asks TcpUtil for the account info, and that reply (message 10026) fills in the remaining
 * count. A commit tap sends the task id to COMPOSITION_CORRECT_URL through SessionRequest. The
 * callback posts success as MSG_COMMITTED and failure as MSG_TCP_FAIE to the same handler.
 * MSG_COMMITTED sets RESULT_OK and closes the screen, while a failure hides loading and shows the
 * error.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.os.Bundle;
import android.os.Message;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityCommitTeacherCorrectBinding;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountInfo;

/**
 * Asks a teacher to correct the composition of the bundle (from MyCompositionDetailActivity); a
 * request uses one of the account's teacher corrections (vpg). RESULT_OK once asked.
 */
public class CommitTeacherCorrectActivity extends BaseDataBindActivity<ActivityCommitTeacherCorrectBinding> {
    private static final int MSG_COMMITTED = 1;
    /**
     * Kept because commit reads the task id from it long after initData.
     */
    private Bundle mBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_teacher_correct;
    }

    @Override
    public void initData() {
        mBundle = getIntent().getBundleExtra("intent_extra_bundle");
        mDataBindingView.tvTitle.setText(mBundle.getString("extra_composition_title"));
        mDataBindingView.tvInfo.setText(mBundle.getString("extra_subcate") + "  " + mBundle.getString("extra_level_name"));
        // Calling equals on the literal means a missing task_status simply leaves the button
        // enabled.
        if ("pgreq".equals(mBundle.getString("task_status"))) {
            mDataBindingView.tvCommit.setEnabled(false);
            mDataBindingView.tvCommit.setText("已申请，等待老师批改");
        }
        TcpUtil.getAccountInfo(mSuperHandler);
    }

    @Override
    public void addClick() {
        mDataBindingView.ivBack.setOnClickListener(v -> finish());
        mDataBindingView.tvCommit.setOnClickListener(v -> commit());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A commit failure arrives here from the callback, so loading shown by commit ends
            // here too.
            case ConditionConstant.MSG_TCP_FAIE:
                hideLoading();
                showError(msg);
                break;
            case 10026:
                NetAccountInfo info = (NetAccountInfo) msg.obj;
                // A null account shows 0 remaining corrections.
                mDataBindingView.tvCount.setText("剩余老师批改次数：" + (info == null ? 0 : info.getVpg()));
                break;
            case MSG_COMMITTED:
                hideLoading();
                CToast.showCustomToast(this, "已提交，请等待老师批改");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void commit() {
        showLoading();
        // The task id is read with getInt, so it must have been put as an int, as
        // MyCompositionActivity and CompositionGroupActivity do; if it is missing, Bundle returns
        // 0.
        SessionRequest.builder(2, ServerConst.COMPOSITION_CORRECT_URL, "tid", String.valueOf(mBundle.getInt("intent_extra_task_id")))
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapResponse(String json) {
                        // The reply body is not read; any successful response counts as committed.
                        DispatchUtil.sendMessage(MSG_COMMITTED, null, mSuperHandler);
                    }

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_FAIE, msg, mSuperHandler);
                    }
                });
    }
}

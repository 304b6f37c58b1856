/*
 * A confirmation page shown after a pen submission. It loads no data and ignores messages. Its
 * only action is closing through the back button.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Message;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.databinding.ActivityPenCommitResultBinding;

/**
 * 笔写提交成功的提示页。
 */
public class PenCommitResultActivity extends BaseDataBindActivity<ActivityPenCommitResultBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_commit_result;
    }

    @Override
    public void initData() {
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

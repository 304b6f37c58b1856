package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.StudentCommitTongbuDetailAdapter;
import com.mitenia.sesame.composition.classBusiness.data.Task;
import com.mitenia.sesame.composition.classBusiness.data.TongbuQuestionData;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.ActivityStudentCommitTongbuBinding;
import com.mitenia.sesame.composition.writingBusiness.data.TongbuData;

import java.util.List;

/**
 * 已交的同步练习：逐题列出题目（网页）和该学生的答案。
 */
public class StudentCommitTongbuActivity extends BaseDataBindActivity<ActivityStudentCommitTongbuBinding> {

    private static final int MSG_QUESTION_OK = 1;
    private static final int MSG_ANSWER_OK = 2;
    private static final int MSG_FAIL = 3;

    private StudentCommitTongbuDetailAdapter mAdapter;
    private String[] mIds;
    private int mIndex;
    private int mEcid;
    private String mUserid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_commit_tongbu;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        mEcid = bundle.getInt("ecid");
        mUserid = bundle.getString("userid");
        mIds = TextUtils.isEmpty(bundle.getString("all_tm")) ? new String[0] : bundle.getString("all_tm").split(",");
        mDataBindingView.title.setText(bundle.getString("title"));
        mAdapter = new StudentCommitTongbuDetailAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        requestQuestion();
    }

    private void requestQuestion() {
        if (mIndex < mIds.length) {
            showLoading();
            HttpUtil.getTongbuDetailInfo(ServerConst.SYNC_EXERCISE_URL, mIds[mIndex], mSuperHandler, MSG_QUESTION_OK, MSG_FAIL);
        }
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
        hideLoading();
        switch (msg.what) {
            case MSG_QUESTION_OK:
                TongbuData data = (TongbuData) msg.obj;
                Task question = StudentCommitXieJuDetailActivity.task(1, Task.TitleType.QUESTION, data.tile, data.description);
                question.pic = data.picture;
                mAdapter.addData(question);
                HttpUtil.listStudentAnswerForTongBuQuestion(ServerConst.EXERCISE_URL, mEcid, mIds[mIndex], mSuperHandler, MSG_ANSWER_OK, MSG_FAIL);
                break;
            case MSG_ANSWER_OK:
                for (TongbuQuestionData.TongBuMutule answer : (List<TongbuQuestionData.TongBuMutule>) msg.obj) {
                    if (String.valueOf(answer.uid).equals(mUserid)) {
                        mAdapter.addData(StudentCommitXieJuDetailActivity.task(2, null, answer.student, answer.content));
                    }
                }
                mIndex++;
                requestQuestion();
                break;
            case MSG_FAIL:
                showError(msg);
                break;
        }
    }
}

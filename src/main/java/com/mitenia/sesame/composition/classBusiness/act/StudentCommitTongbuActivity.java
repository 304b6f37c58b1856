/*
 * Uses two requests for each question in the base class's sequence. request fetches the question's
 * details. On success, handleMessage adds the question row and then asks for every student's
 * answers to the same tmid. Only the matching student's answers are added before nextQuestion
 * moves on, so questions load strictly one after another. A failure shows the error and stops the
 * sequence, keeping the rows already added.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Message;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.StudentCommitTongbuDetailAdapter;
import com.mitenia.sesame.composition.classBusiness.data.Task;
import com.mitenia.sesame.composition.classBusiness.data.TongbuQuestionData;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.ActivityStudentCommitTongbuBinding;
import com.mitenia.sesame.composition.writingBusiness.data.TongbuData;

import java.util.List;

/**
 * 已交的同步练习：逐题列出题目（网页）和该学生的答案。
 */
public class StudentCommitTongbuActivity extends StudentCommitActivity<ActivityStudentCommitTongbuBinding> {

    private static final int MSG_QUESTION_OK = 1;
    private static final int MSG_ANSWER_OK = 2;
    private static final int MSG_FAIL = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_commit_tongbu;
    }

    @Override
    protected BaseMultiItemQuickAdapter<Task, BaseViewHolder> newAdapter() {
        return new StudentCommitTongbuDetailAdapter();
    }

    @Override
    protected void request(String tmid) {
        HttpUtil.getTongbuDetailInfo(ServerConst.SYNC_EXERCISE_URL, tmid, mSuperHandler, MSG_QUESTION_OK, MSG_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every reply. The answer request starts after this call, so it runs without a
        // loading indicator.
        hideLoading();
        switch (msg.what) {
            case MSG_QUESTION_OK:
                TongbuData data = (TongbuData) msg.obj;
                // Type 1 rows are questions and type 2 rows are answers. Answer rows carry no
                // title type.
                Task question = task(1, Task.TitleType.QUESTION, data.tile, data.description);
                question.pic = data.picture;
                mAdapter.addData(question);
                // currentTmid still points at this question, because the index only advances in
                // nextQuestion.
                HttpUtil.listStudentAnswerForTongBuQuestion(ServerConst.EXERCISE_URL, mEcid, currentTmid(), mSuperHandler, MSG_ANSWER_OK, MSG_FAIL);
                break;
            case MSG_ANSWER_OK:
                for (TongbuQuestionData.TongBuMutule answer : (List<TongbuQuestionData.TongBuMutule>) msg.obj) {
                    // Every answer is checked, so more than one match gives more than one row.
                    if (isStudent(answer.uid)) {
                        mAdapter.addData(task(2, null, answer.student, answer.content));
                    }
                }
                nextQuestion();
                break;
            case MSG_FAIL:
                showError(msg);
                break;
        }
    }
}

/*
 * One request per question returns the question, its optional reference answer and all students'
 * answers together. handleMessage turns the reply into rows in a fixed order. The question comes
 * first, then the reference answer when answer_disp is not empty, then each matching student's
 * answer with its stars. nextQuestion then asks for the next question. A failure shows the error
 * and no further questions are requested.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Message;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.StudentCommitDetailAdapter;
import com.mitenia.sesame.composition.classBusiness.data.QuestionWithStudentsData;
import com.mitenia.sesame.composition.classBusiness.data.Task;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.ActivityStudentCommitDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 已交的写句子练习：逐题列出题目、参考答案和该学生的答案与星级。
 */
public class StudentCommitXieJuDetailActivity extends StudentCommitActivity<ActivityStudentCommitDetailBinding> {

    private static final int MSG_ANSWER_OK = 1;
    private static final int MSG_ANSWER_FAIL = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_commit_detail;
    }

    @Override
    protected BaseMultiItemQuickAdapter<Task, BaseViewHolder> newAdapter() {
        return new StudentCommitDetailAdapter();
    }

    @Override
    protected void request(String tmid) {
        HttpUtil.listStudentAnswerForXieJuQuestion(ServerConst.EXERCISE_URL, mEcid, tmid,
                mSuperHandler, MSG_ANSWER_OK, MSG_ANSWER_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        hideLoading();
        switch (msg.what) {
            case MSG_ANSWER_OK:
                QuestionWithStudentsData data = (QuestionWithStudentsData) msg.obj;
                // Rows are collected first and added in one call, so a question's rows appear
                // together.
                List<Task> tasks = new ArrayList<>();
                tasks.add(task(1, Task.TitleType.QUESTION, data.title, data.content_disp));
                // An empty reference answer produces no row, not a blank one.
                if (!TextUtils.isEmpty(data.answer_disp)) {
                    tasks.add(task(1, Task.TitleType.ANSWER, "参考答案", data.answer_disp));
                }
                for (QuestionWithStudentsData.Student student : data.users) {
                    // Every entry in users is checked, so duplicates of the same uid each add a
                    // row.
                    if (isStudent(student.uid)) {
                        Task answer = task(2, null, student.student, student.answer);
                        answer.star = student.star;
                        tasks.add(answer);
                    }
                }
                mAdapter.addData(tasks);
                nextQuestion();
                break;
            case MSG_ANSWER_FAIL:
                showError(msg);
                break;
        }
    }
}

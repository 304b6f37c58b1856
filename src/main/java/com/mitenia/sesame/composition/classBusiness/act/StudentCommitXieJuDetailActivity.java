package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.StudentCommitDetailAdapter;
import com.mitenia.sesame.composition.classBusiness.data.QuestionWithStudentsData;
import com.mitenia.sesame.composition.classBusiness.data.Task;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.ActivityStudentCommitDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 已交的写句子练习：逐题列出题目、参考答案和该学生的答案与星级。
 */
public class StudentCommitXieJuDetailActivity extends BaseDataBindActivity<ActivityStudentCommitDetailBinding> {

    private static final int MSG_ANSWER_OK = 1;
    private static final int MSG_ANSWER_FAIL = 2;

    private StudentCommitDetailAdapter mAdapter;
    private String[] mTmids;
    private int mIndex;
    private int mEcid;
    private String mUserid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_commit_detail;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        mEcid = bundle.getInt("ecid");
        mUserid = bundle.getString("userid");
        mTmids = TextUtils.isEmpty(bundle.getString("all_tm")) ? new String[0] : bundle.getString("all_tm").split(",");
        mDataBindingView.title.setText(bundle.getString("title"));
        mAdapter = new StudentCommitDetailAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        requestNext();
    }

    private void requestNext() {
        if (mIndex < mTmids.length) {
            showLoading();
            HttpUtil.listStudentAnswerForXieJuQuestion(ServerConst.EXERCISE_URL, mEcid, mTmids[mIndex++],
                    mSuperHandler, MSG_ANSWER_OK, MSG_ANSWER_FAIL);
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
            case MSG_ANSWER_OK:
                QuestionWithStudentsData data = (QuestionWithStudentsData) msg.obj;
                List<Task> tasks = new ArrayList<>();
                tasks.add(task(1, Task.TitleType.QUESTION, data.title, data.content_disp));
                if (!TextUtils.isEmpty(data.answer_disp)) {
                    tasks.add(task(1, Task.TitleType.ANSWER, "参考答案", data.answer_disp));
                }
                for (QuestionWithStudentsData.Student student : data.users) {
                    if (String.valueOf(student.uid).equals(mUserid)) {
                        Task answer = task(2, null, student.student, student.answer);
                        answer.star = student.star;
                        tasks.add(answer);
                    }
                }
                mAdapter.addData(tasks);
                requestNext();
                break;
            case MSG_ANSWER_FAIL:
                showError(msg);
                break;
        }
    }

    static Task task(int type, Task.TitleType titleType, CharSequence title, CharSequence content) {
        Task task = new Task();
        task.type = type;
        task.titleType = titleType;
        task.title = title;
        task.content = content;
        return task;
    }
}

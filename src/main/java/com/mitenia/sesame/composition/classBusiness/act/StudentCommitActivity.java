package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.Task;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;

/**
 * A student's submitted exercise (bundle: ecid, userid, title, all_tm its question ids joined by
 * ","), listed one question after the other with the student's answers. The layout holds the views
 * back, title and recyclerView.
 *
 * @param <B> Binding变量
 */
public abstract class StudentCommitActivity<B> extends BaseDataBindActivity<B> {

    protected BaseMultiItemQuickAdapter<Task, BaseViewHolder> mAdapter;
    protected int mEcid;
    private String mUserid;
    private String[] mTmids;
    private int mIndex;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        mEcid = bundle.getInt("ecid");
        mUserid = bundle.getString("userid");
        mTmids = TextUtils.isEmpty(bundle.getString("all_tm")) ? new String[0] : bundle.getString("all_tm").split(",");
        ((TextView) findViewById(R.id.title)).setText(bundle.getString("title"));
        mAdapter = newAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        requestQuestion();
    }

    @Override
    public void addClick() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    protected abstract BaseMultiItemQuickAdapter<Task, BaseViewHolder> newAdapter();

    /** Asks for the question tmid (the loading dialog is up); its reply comes to handleMessage. */
    protected abstract void request(String tmid);

    /** The question being asked for. */
    protected String currentTmid() {
        return mTmids[mIndex];
    }

    /** Done with the current question: asks for the next, if there is one. */
    protected void nextQuestion() {
        mIndex++;
        requestQuestion();
    }

    private void requestQuestion() {
        if (mIndex < mTmids.length) {
            showLoading();
            request(mTmids[mIndex]);
        }
    }

    /** Whether uid is the student whose exercise this is. */
    protected boolean isStudent(int uid) {
        return String.valueOf(uid).equals(mUserid);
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

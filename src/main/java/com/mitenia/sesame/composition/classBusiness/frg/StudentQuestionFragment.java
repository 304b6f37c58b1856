/*
 * Lists the questions of one exercise, or its parts for xieduan, in a RecyclerView. newInstance
 * stores ecid, ectype and the part names as arguments. initData builds the adapter from ectype and
 * parts, registers on EventBus and calls load, which picks the HttpUtil list call by ectype.
 * Replies reach handleMessage through mSuperHandler, and each EventPost reloads the list until
 * onDestroyView unregisters.
 */
package com.mitenia.sesame.composition.classBusiness.frg;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.StudentQuestionFragmentAdapter;
import com.mitenia.sesame.composition.classBusiness.data.EventPost;
import com.mitenia.sesame.composition.classBusiness.data.QuestionOutlineData;
import com.mitenia.sesame.composition.common.abase.fragment.BaseDatabindFragment;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.FragmentStudentQuestionBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 题目要求：练习的各题（写段为各部分）和完成人数，随 EventPost 刷新。
 */
public class StudentQuestionFragment extends BaseDatabindFragment<FragmentStudentQuestionBinding> {

    /**
     * These are the what codes handed to HttpUtil, and anything other than MSG_LIST_OK is shown as
     * an error.
     */
    private static final int MSG_LIST_OK = 1;
    private static final int MSG_LIST_FAIL = 2;

    private StudentQuestionFragmentAdapter mAdapter;

    public static Fragment newInstance(int ecid, String ectype, String[] partNames) {
        Bundle args = new Bundle();
        args.putInt("ecid", ecid);
        args.putString("ectype", ectype);
        args.putStringArray("parts", partNames);
        StudentQuestionFragment fragment = new StudentQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_student_question;
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void initData() {
        // The fragment must be made through newInstance, otherwise getArguments is null and this
        // line throws.
        mAdapter = new StudentQuestionFragmentAdapter(getArguments().getString("ectype"), getArguments().getStringArray("parts"));
        mDataBindView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBindView.recyclerView.setAdapter(mAdapter);
        // The guard stops a repeated initData on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        load();
    }

    private void load() {
        int ecid = getArguments().getInt("ecid");
        String ectype = getArguments().getString("ectype");
        // Any ectype other than xieduan or tongbu, including null, falls back to the xieju list.
        if ("xieduan".equals(ectype)) {
            HttpUtil.listXieDuanQuestion(ecid, ServerConst.EXERCISE_URL, mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
        } else if ("tongbu".equals(ectype)) {
            HttpUtil.listTongbuQuestion(ecid, ServerConst.EXERCISE_URL, mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
        } else {
            HttpUtil.listXieJuQuestion(ecid, ServerConst.EXERCISE_URL, mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
        }
    }

    /**
     * EventBus delivers this on the main thread, so a refresh starts its request from the UI
     * thread just as initData does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventPost event) {
        load();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LIST_OK) {
            // The cast is unchecked, and the new list replaces the adapter's data as a whole.
            mAdapter.setNewData((List<QuestionOutlineData>) msg.obj);
        } else {
            showError(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in initData, so once the view is gone an EventPost no
        // longer triggers a reload.
        EventBus.getDefault().unregister(this);
    }
}

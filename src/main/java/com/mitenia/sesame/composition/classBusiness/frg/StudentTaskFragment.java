/*
 * Builds a per-student summary of one exercise by walking its questions one request at a time.
 * load asks for the question list with uv=timu, and handleMessage then records the tmids and
 * resets the totals. nextQuestion requests each question's answers by tmid in order, and
 * addAnswers folds each reply into mStudents by summing time and stars and noting which tmids each
 * student handed in. After the last question the sums become complete flags and mean ratings and
 * fill the adapter. mLoading keeps a second load from mixing into a running chain, and tapping a
 * row opens the answer activity that matches ectype.
 */
package com.mitenia.sesame.composition.classBusiness.frg;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.act.StudentCommitTongbuActivity;
import com.mitenia.sesame.composition.classBusiness.act.StudentCommitXieDuanDetailActivity;
import com.mitenia.sesame.composition.classBusiness.act.StudentCommitXieJuDetailActivity;
import com.mitenia.sesame.composition.classBusiness.adt.StudentTaskFragmentAdapter;
import com.mitenia.sesame.composition.classBusiness.data.EventPost;
import com.mitenia.sesame.composition.classBusiness.data.ExerciseData;
import com.mitenia.sesame.composition.classBusiness.data.StudentData;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.common.util.SkipUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生任务：按题取全班的答案，汇总成每个学生的用时、星级和完成情况，随 EventPost 刷新；
 * 点一个学生看他交的答案。
 */
public class StudentTaskFragment extends BaseFragment {

    /**
     * These three what codes cover the question list, one question's answers, and a failure of
     * either request.
     */
    private static final int MSG_TIMU_OK = 1;
    private static final int MSG_ANSWERS_OK = 2;
    private static final int MSG_FAIL = 3;

    private StudentTaskFragmentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private int mEcid;
    private String mEctype;
    /**
     * mTmids, mIndex and mStudents are the shared state of the request chain: mIndex is the
     * position in mTmids whose answers are awaited, and mStudents is keyed by uid in first-seen
     * order.
     */
    private String[] mTmids;
    private int mIndex;
    /**
     * This is set from the question-list request until the chain ends, a request fails or a JSON
     * error occurs, and load does nothing while it is set.
     */
    private boolean mLoading;
    private Map<Integer, StudentData> mStudents = new LinkedHashMap<>();

    public static Fragment newInstance(int ecid, String ectype, int status) {
        Bundle args = new Bundle();
        args.putInt("ecid", ecid);
        args.putString("ectype", ectype);
        args.putInt("status", status);
        StudentTaskFragment fragment = new StudentTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_student_task;
    }

    @Override
    public void initView(View rootView) {
        // The layout root itself must be the RecyclerView, otherwise this cast throws.
        mRecyclerView = (RecyclerView) rootView;
    }

    @Override
    public void initData() {
        mEcid = getArguments().getInt("ecid");
        mEctype = getArguments().getString("ectype");
        mAdapter = new StudentTaskFragmentAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> openAnswer(mAdapter.getItem(position)));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventPost event) {
        load();
    }

    private void load() {
        // An EventPost that arrives while a chain runs is ignored, so mIndex and mStudents are not
        // reset under replies that are still coming in.
        if (!mLoading) {
            mLoading = true;
            request("uv", "timu", MSG_TIMU_OK);
        }
    }

    private void request(String key, String value, int okWhat) {
        // Every request carries ecid plus one key and value pair: uv=timu for the question list,
        // or tmid=<id> for one question's answers.
        SessionRequest.getList(ServerConst.EXERCISE_URL, mSuperHandler, okWhat, MSG_FAIL, "ecid", String.valueOf(mEcid), key, value);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_TIMU_OK:
                    // Only tmid is read from each question, and the order of mTmids sets the order
                    // of the answer requests.
                    JSONArray questions = new JSONArray((String) msg.obj);
                    mTmids = new String[questions.length()];
                    for (int i = 0; i < mTmids.length; i++) {
                        mTmids[i] = questions.getJSONObject(i).optString("tmid");
                    }
                    // A fresh map and index for each load keep totals from an earlier load out of
                    // this one.
                    mStudents = new LinkedHashMap<>();
                    mIndex = 0;
                    nextQuestion();
                    break;
                case MSG_ANSWERS_OK:
                    String json = (String) msg.obj;
                    // An answer reply is either a bare array or an object with a users array, and
                    // the first character decides which; for example "[...]" is parsed directly,
                    // while "{\"users\":[...]}" goes through getJSONArray, which throws when users
                    // is missing.
                    addAnswers(json.startsWith("[") ? new JSONArray(json) : new JSONObject(json).getJSONArray("users"));
                    // The index advances only after the reply is folded in, because addAnswers
                    // tags each answer with mTmids[mIndex].
                    mIndex++;
                    nextQuestion();
                    break;
                case MSG_FAIL:
                    mLoading = false;
                    showError(msg);
                    break;
            }
        } catch (JSONException e) {
            // A parse error ends the chain without showing anything, and it clears mLoading so a
            // later load can start again.
            mLoading = false;
            e.printStackTrace();
        }
    }

    private void nextQuestion() {
        // With zero questions the chain goes straight to the summary, and the list comes out
        // empty.
        if (mIndex < mTmids.length) {
            request("tmid", mTmids[mIndex], MSG_ANSWERS_OK);
            return;
        }
        mLoading = false;
        for (StudentData data : mStudents.values()) {
            int count = data.tmids.size();
            // For example, with 3 tmids a student seen in 3 replies is complete, while one seen in
            // 2 is not.
            data.complete = count >= mTmids.length;
            // Up to this line rating holds the star sum, and count is at least 1 because a student
            // enters the map only with an answer. For xieduan, stars 40 and 50 give 90/2 = 45,
            // then 4.5; for xieju, stars 2 and 2 give a mean of 2, plus 1 gives 3.
            data.rating = ExerciseData.meanRating(mEctype, data.rating, count);
        }
        mAdapter.setNewData(new ArrayList<>(mStudents.values()));
    }

    private void addAnswers(JSONArray users) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            int uid = user.optInt("uid");
            StudentData data = mStudents.get(uid);
            if (data == null) {
                data = new StudentData();
                data.uid = uid;
                data.student = user.optString("student");
                // Every student gets the exercise status passed to newInstance rather than a value
                // from the reply.
                data.status = getArguments().getInt("status");
                mStudents.put(uid, data);
            }
            // uts and rating add up across questions, and rating stays a plain sum until
            // nextQuestion averages it.
            data.uts += user.optInt("uts");
            data.rating += user.optInt("star");
            data.tmids.add(mTmids[mIndex]);
        }
    }

    private void openAnswer(StudentData data) {
        Bundle bundle = new Bundle();
        bundle.putInt("ecid", mEcid);
        bundle.putString("userid", String.valueOf(data.uid));
        // The handed-in tmids are joined with commas, so "5" and "8" become "5,8".
        bundle.putString("all_tm", TextUtils.join(",", data.tmids));
        bundle.putString("title", data.student);
        bundle.putString("ectype", mEctype);
        // As in the list requests, any ectype other than xieduan or tongbu opens the xieju detail.
        Class<?> cls = "xieduan".equals(mEctype) ? StudentCommitXieDuanDetailActivity.class
                : "tongbu".equals(mEctype) ? StudentCommitTongbuActivity.class : StudentCommitXieJuDetailActivity.class;
        SkipUtil.gotoCommonActivity(getActivity(), cls, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}

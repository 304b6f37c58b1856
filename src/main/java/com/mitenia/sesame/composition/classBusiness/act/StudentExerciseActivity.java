/*
 * Loads the exercises of one class room for the signed-in user from a server and lists them, then
 * opens a detail screen or a writing screen for the tapped item. initData reads the incoming
 * bundle, sets up the list and calls listExercise. The network callback posts a parsed list or an
 * error text to mSuperHandler, and handleMessage updates the list. Item clicks write their keys
 * into the shared mBundle before launching. Writing screens start with request code 100, and any
 * RESULT_OK that comes back reloads the list.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sup.itg.netlib.ItgNetSend;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.StudentExerciseAdapter;
import com.mitenia.sesame.composition.classBusiness.data.ExerciseData;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.ItemLineDecoration;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.manager.MemCache;
import com.mitenia.sesame.composition.databinding.ActivityStudentExerciseBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentExerciseActivity extends BaseDataBindActivity<ActivityStudentExerciseBinding> {

     /**
      * Extras bundle from the launching intent, which holds classid and roomid. It is reused for
      * every click, so keys written by an earlier click stay in it and travel to later screens.
      */
     Bundle mBundle;
    private StudentExerciseAdapter mAdapter;

    /**
     * Values for msg.what, posted by the network callback and matched in handleMessage.
     */
    private final int MSG_LIST_EXERCISE_OK = 3;
    private final int MSG_LIST_EXERCISE_FAIL = 4;

    /**
     * The item most recently tapped; it stays null until the first click.
     */
    private ExerciseData mCurData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_exercise;
    }

    @Override
    public void initData() {
        // Must run before listExercise, which reads classid and roomid from this bundle.
        mBundle = getIntent().getBundleExtra("intent_extra_bundle");

        mAdapter = new StudentExerciseAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.addItemDecoration(new ItemLineDecoration(false));
        mDataBindingView.recyclerView.setAdapter(mAdapter);

        // Initial load; the same call runs again after a successful return from a writing screen.
        listExercise();
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cast is valid because handleMessage only ever fills the adapter with
                // ExerciseData lists.
                mCurData = (ExerciseData) adapter.getItem(position);
                // ecid and all_tm are set for every branch; some branches below write all_tm again
                // with the same value.
                mBundle.putInt("ecid",mCurData.ecid);

                mBundle.putString("all_tm", mCurData.v2);
                // Completed items open read-only detail screens with no result expected.
                // Unfinished items open writing screens for result, so finishing one can refresh
                // the list.
                if (mCurData.isComplete()){
                    if ("xieduan".equals(mCurData.ectype)){
                        mBundle.putString("all_tm",mCurData.v2);
                        mBundle.putString("userid",Pref.getUid()+"");
                        mBundle.putString("title",mCurData.ecname);
                        mBundle.putString("ectype",mCurData.ectype);
                        SkipUtil.gotoCommonActivity(StudentExerciseActivity.this,StudentCommitXieDuanDetailActivity.class,mBundle);
                    }else if ("tongbu".equals(mCurData.ectype)){
                        mBundle.putString("all_tm",mCurData.v2);
                        mBundle.putString("userid",Pref.getUid()+"");
                        mBundle.putString("title",mCurData.ecname);
                        mBundle.putString("ectype",mCurData.ectype);
                        SkipUtil.gotoCommonActivity(StudentExerciseActivity.this,StudentCommitTongbuActivity.class,mBundle);
                    }else {
                        mBundle.putString("title",mCurData.ecname);
                        mBundle.putString("userid", Pref.getUid()+"");
                        SkipUtil.gotoCommonActivity(StudentExerciseActivity.this, StudentCommitXieJuDetailActivity.class, mBundle);
                    }
                } else {
                    if ("xieduan".equals(mCurData.ectype)){
                        // 写段落
                        mBundle.putString("ecname",mCurData.ecname);
                        mBundle.putString("levelid",mCurData.v1);
                        SkipUtil.gotoCommonActivityForResult(StudentExerciseActivity.this, StudentWriteParagraphActivity.class, mBundle,100);
                    }else if ("tongbu".equals(mCurData.ectype)) {
                        mBundle.putString("ecname",mCurData.ecname);
                        mBundle.putString("id",mCurData.v2);
                        SkipUtil.gotoCommonActivityForResult(StudentExerciseActivity.this, StudentWriteTongbuActivity.class,mBundle,100);
                    }else {
                        // 写句子
                        mBundle.putString("title", mCurData.v1);
                        // The finish-time list is passed through MemCache instead of the bundle,
                        // under the key finish_tm.
                        MemCache.cacheForGetOnce("finish_tm",mCurData.ftm);
                        SkipUtil.gotoCommonActivityForResult(StudentExerciseActivity.this, StudentWriteActivity.class,mBundle,100);
                    }
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than the two below are ignored.
        switch (msg.what) {
            case MSG_LIST_EXERCISE_OK:
                hideLoading();
                List<ExerciseData> lists = (List<ExerciseData>) msg.obj;
                // An empty list shows the tip view. The CODE_EMPTY failure path also lands here
                // with an empty list.
                if (lists.size() == 0) {
                    mDataBindingView.tip.setVisibility(View.VISIBLE);
                } else {
                    mDataBindingView.tip.setVisibility(View.GONE);
                }
                // Replaces the adapter's whole data set, so a reload does not append duplicates.
                mAdapter.setNewData(lists);
                break;
            case MSG_LIST_EXERCISE_FAIL:
                hideLoading();
                showError(msg);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so a RESULT_OK from any started activity triggers a reload.
        if (resultCode == RESULT_OK){
            listExercise();
        }
    }

    private void listExercise(){
        // Each branch of handleMessage calls hideLoading, so every request ends by clearing this
        // indicator.
        showLoading();
        ItgNetSend.itg()
                .builder(1)
                .url("https://app.service-host.example/api/roomexercise")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("classid", mBundle.getString("classid"))
                .addParam("roomid", mBundle.getInt("roomid",0) + "")
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int type) {
                        // A CODE_EMPTY failure is turned into success with an empty list, so the
                        // user sees the empty tip instead of an error.
                        if (type != CODE_EMPTY) {
                            DispatchUtil.sendMessage(MSG_LIST_EXERCISE_FAIL, msg, mSuperHandler);
                        } else {
                            DispatchUtil.sendMessage(MSG_LIST_EXERCISE_OK, new ArrayList<ExerciseData>(), mSuperHandler);
                        }
                    }

                    @Override
                    public void onWrapResponse(String response) {
                        try {
                            List<ExerciseData> dataList = new ArrayList<>();
                            // The response body must be a JSON array of exercise objects; anything
                            // else throws and goes to the catch below.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                ExerciseData data = new ExerciseData();
                                data.roomid = object.optInt("roomid");
                                data.cdt = object.optLong("cdt");
                                // getInt and getJSONArray throw when ecid or ftm is missing, which
                                // drops the whole list. The opt* calls instead fall back to 0 or
                                // an empty string.
                                data.ecid = object.getInt("ecid");
                                data.ecname = object.optString("ecname");
                                data.ectype = object.optString("ectype");
                                data.v1 = object.optString("v1");
                                data.v2 = object.optString("v2");
                                data.status = object.optInt("status");
                                JSONArray ftmArray = object.getJSONArray("ftm");
                                List<ExerciseData.FtmDetail> ftmList = new ArrayList<>();
                                // Total of the uts values of all ftm entries, in seconds.
                                int sumTime = 0;
                                for (int j = 0; j < ftmArray.length(); j++) {
                                    ExerciseData.FtmDetail detail = new ExerciseData.FtmDetail();
                                    JSONObject innerObject = ftmArray.optJSONObject(j);
                                    detail.cdt = innerObject.optLong("cdt");
                                    detail.tmid = innerObject.optInt("tmid");
                                    detail.star = innerObject.optInt("star");
                                    detail.uts = innerObject.optInt("uts");
                                    sumTime += detail.uts;
                                    ftmList.add(detail);
                                }
                                data.ftm = ftmList;

                                // Example: sumTime 125 gives minute 2 and second 5, so the text is
                                // "2分5秒". A sumTime of 45 gives minute 0, so the text is "45秒".
                                int minute = sumTime / 60;
                                int second = sumTime % 60;
                                if (minute == 0) {
                                    data.time = second + "秒";
                                } else {
                                    data.time = minute + "分" + second + "秒";
                                }
                                dataList.add(data);
                            }
                            DispatchUtil.sendMessage(MSG_LIST_EXERCISE_OK, dataList, mSuperHandler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DispatchUtil.sendMessage(MSG_LIST_EXERCISE_FAIL, "json格式错误", mSuperHandler);
                        }
                    }
                });
    }

}

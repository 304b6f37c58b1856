/*
 * Shows a student's submitted paragraph exercise one part at a time, with forward and back buttons
 * to move between parts. initData reads a comma-separated list of part ids from the intent bundle
 * and requests the first part. Each network response goes through mSuperHandler to handleMessage,
 * which appends the parsed part to mList and displays it. mCurIndex points into both mAllTmid and
 * mList. Users with the teacher role can open a dialog to change the star rating, which is sent
 * back to the server.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ax.yqview.YqCommonDialog;
import com.sup.itg.netlib.ItgNetSend;
import com.sup.itg.netlib.okhttpLib.interfaces.Builder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.CompositionExerciseResultAdapter;
import com.mitenia.sesame.composition.classBusiness.data.CompositionParagraphResultData;
import com.mitenia.sesame.composition.classBusiness.data.QuestionXieduanDetailData;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.ModifyStarView;
import com.mitenia.sesame.composition.databinding.ActivityStudentCommitXieDuanDetailBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StudentCommitXieDuanDetailActivity extends BaseDataBindActivity<ActivityStudentCommitXieDuanDetailBinding> {

    private PopupWindow mStartStarPanner;
    private Bundle mBundle;

    private CompositionExerciseResultAdapter mAdapter;
    private final int MSG_GET_QUESTION_OK = 3;
    private final int MSG_GET_QUESTION_FAIL = 4;
    private final int MSG_GET_UPDATE_RATING_OK = 5;
    private final int MSG_GET_UPDATE_RATING_FAIL = 6;

    /**
     * Part ids in display order, parsed from the "all_tm" bundle string; mAllTmid.get(i) is the
     * part shown when mCurIndex is i.
     */
    private List<Integer> mAllTmid;

    /**
     * -1 means no part has loaded yet, so the first request and the first button colouring both
     * use mCurIndex + 1 = 0.
     */
    private int mCurIndex = -1;

    /**
     * Parts fetched so far, acting as a history stack: entries past mCurIndex are kept after going
     * back but dropped on the next successful fetch.
     */
    List<QuestionXieduanDetailData> mList;

    public StudentCommitXieDuanDetailActivity() {
        mAllTmid = new ArrayList<>();
        mList = new ArrayList<>();
    }

    @Override
    public void handleMessage(Message msg) {
        // Every handled message ends a request, so the loading indicator is hidden before the
        // switch.
        hideLoading();
        switch (msg.what) {
            case MSG_GET_UPDATE_RATING_OK:
                CToast.showCustomToast(getApplicationContext(), "修改成功");
                // Stars are stored in tenths, so a stored value of 35 is shown as 3.5 stars;
                // msg.arg1 is taken as the new stored value.
                if (mCurData != null) {
                    mCurData.star = msg.arg1;
                    mDataBindingView.rating.setRating(mCurData.star / 10f);
                }
                break;
            case MSG_GET_UPDATE_RATING_FAIL:
            case MSG_GET_QUESTION_FAIL:
                DLog.e((String) msg.obj);
                CToast.showCustomToast(getApplicationContext(), (String) msg.obj);
                break;
            case MSG_GET_QUESTION_OK:
                mCurData = (QuestionXieduanDetailData) (msg.obj);
                // Drops any entries beyond the current one before appending. For example, with
                // three parts loaded and mCurIndex at 0 after going back twice, the next fetch
                // clears indexes 1 and 2, appends the new part and moves mCurIndex to 1.
                mList.subList(mCurIndex + 1, mList.size()).clear();
                mList.add(mCurData);
                mCurIndex++;
                assignData(mCurData);
                break;
        }
    }

    @Override
    public void initData() {
        mBundle = getIntent().getBundleExtra("intent_extra_bundle");

        // Tokens that are not integers are skipped, so "12,abc,15" gives [12, 15]; an empty or
        // missing string leaves the list empty and nothing is requested.
        String all = mBundle.getString("all_tm");
        if (!TextUtils.isEmpty(all)) {
            String[] split = all.split(",");
            for (String str :
                    split) {
                try {
                    mAllTmid.add(Integer.parseInt(str));
                } catch (NumberFormatException nfe) {
                }
            }
        }

        String title = mBundle.getString("title");
        mDataBindingView.title.setText(title);
        if (mAllTmid.size() > 0) {
            getTmsByStudent(mAllTmid.get(mCurIndex + 1));
        }
        // Called with -1 so the back button starts in its inactive style.
        changeBtnColor(mCurIndex);

        mDataBindingView.back.setOnClickListener((v) -> {
            finish();
        });
        mAdapter = new CompositionExerciseResultAdapter();

        mDataBindingView.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
    }

    private CompositionParagraphResultData.ParagraphCommentLight mCurCommentData;

    @Override
    public void addClick() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only one comment item is selected at a time: the previous one is cleared before the
            // new one is marked.
            if (mCurCommentData != null)
                mCurCommentData.selected = false;
            mCurCommentData = (CompositionParagraphResultData.ParagraphCommentLight) adapter.getItem(position);

            mCurCommentData.selected = true;
            // Shows the item's styled text when it has one, and otherwise falls back to the whole
            // formatted composition.
            mDataBindingView.etContent.setText(mCurCommentData.ssb == null ? mCurData.handlerContent : mCurCommentData.ssb);
            mAdapter.notifyDataSetChanged();
        });


        mDataBindingView.nextPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button colour is updated for the target index before the request succeeds;
                // mCurIndex itself only moves forward in handleMessage, so a failed fetch leaves
                // it unchanged.
                changeBtnColor(mCurIndex + 1);
                if (mAllTmid.size() > mCurIndex + 1) {
                    // Always fetches from the server, even if this part is already held in mList
                    // from an earlier visit.
                    getTmsByStudent(mAllTmid.get(mCurIndex + 1));
                } else {
                    mCurIndex = mAllTmid.size() - 1;
                }
            }
        });

        mDataBindingView.prePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back never refetches; it reuses the cached entry at the lower index and
                // restores the index if it would drop below 0.
                mCurIndex--;
                if (mCurIndex < 0) {
                    mCurIndex++;
                    CToast.showCustomToast(StudentCommitXieDuanDetailActivity.this, "第一部分");
                } else {
                    mCurData = mList.get(mCurIndex);
                    assignData(mCurData);
                }
                changeBtnColor(mCurIndex);
            }
        });
        // Rating edits are only wired up for the teacher role; for other roles the rating row has
        // no click handler.
        if ("teacher".equals(Pref.getRole())) {
            mDataBindingView.llRating.setOnClickListener(v -> {
                if (mCurData != null) {
                    showModifyStarDialog();
                }
            });
        }
    }

    /**
     * Styles the buttons for a given index i. With 3 ids and i = 1, index 2 exists, so "next" gets
     * the active drawable, and because i > 0 "previous" is also active.
     */
    private void changeBtnColor(int i) {
        if (mAllTmid.size() > i + 1) {
            mDataBindingView.nextPart.setBackgroundResource(R.drawable.next_radis_btn_selecter);
        } else {
            mDataBindingView.nextPart.setBackgroundResource(R.drawable.pre_radis_btn_selecter);
        }
        if (i > 0) {
            mDataBindingView.prePart.setBackgroundResource(R.drawable.next_radis_btn_selecter);
        } else {
            mDataBindingView.prePart.setBackgroundResource(R.drawable.pre_radis_btn_selecter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_commit_xie_duan_detail;
    }

    /**
     * Loads the given part of the student's submitted exercise.
     */
    void getTmsByStudent(final int part) {
        showLoading();
        Builder builder = ItgNetSend.itg().builder(1)
                .url("https://app.writing-service.example/zuowen/roomexercise")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", mBundle.getInt("ecid") + "")
                .addParam("userid", mBundle.getString("userid"))
        ;
        // part is the id taken from mAllTmid, not the list index.
        builder.addParam("part", part + "");
        builder.send(new WrapItgCallback() {
            @Override
            public void onWrapFailure(String msg, int code) {
                DispatchUtil.sendMessage(MSG_GET_QUESTION_FAIL, msg, mSuperHandler);
            }

            @Override
            public void onWrapResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);

                    QuestionXieduanDetailData qd = new QuestionXieduanDetailData();
                    qd.tmid = jo.optInt("tmid");
                    qd.star = jo.optInt("star");
                    qd.uid = jo.optInt("uid");
                    qd.student = jo.optString("student");
                    qd.score = jo.optInt("score");
                    qd.ecname = jo.optString("ecname");
                    qd.v1 = jo.optString("v1");
                    qd.content = jo.optString("content");
                    // The content may contain the two-character escape sequence backslash-n
                    // instead of real line breaks. Each line break, whichever kind is used, starts
                    // a new paragraph, and every paragraph is indented with two ideographic spaces
                    // (U+3000).
                    if (qd.content.indexOf("\\n") >= 0) {
                        qd.handlerContent = "\u3000\u3000" + qd.content.replace("\\n", "\n\u3000\u3000");
                    } else {

                        qd.handlerContent = "\u3000\u3000" + qd.content.replace("\n", "\n\u3000\u3000");
                    }
                    qd.compositionParagraphResultData = CompositionParagraphResultData.parse(jo.optString("yaosu"));

                    DispatchUtil.sendMessage(MSG_GET_QUESTION_OK, qd, mSuperHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    DispatchUtil.sendMessage(MSG_GET_QUESTION_FAIL, "json格式错误", mSuperHandler);
                }
            }
        });
    }

    private QuestionXieduanDetailData mCurData;

    private void assignData(QuestionXieduanDetailData data) {

        mDataBindingView.name.setText(data.ecname);
        mDataBindingView.etContent.setText(data.handlerContent);
        mDataBindingView.rating.setRating(data.star / 10f);
        // When a part has no paragraph comment data, the adapter keeps the previous part's items.
        if (data.compositionParagraphResultData != null) {
            mAdapter.setNewData(data.compositionParagraphResultData.paragraphCommentLight);
        }
    }

    private void showStartSelectPannel(View anchor) {
        // The popup is built once and reused; later calls only show it if it is not already
        // visible.
        if (mStartStarPanner == null) {
            Object[] objs = DialogUtil.getSetStartPop(this);
            mStartStarPanner = (PopupWindow) objs[0];
            View view = (View) objs[1];
            view.findViewById(R.id.start1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            view.findViewById(R.id.start1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            view.findViewById(R.id.start1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if (mStartStarPanner.isShowing() == false) {
            // Drops the popup below the anchor, shifted right by half the anchor's width.
            mStartStarPanner.showAsDropDown(anchor, anchor.getWidth() / 2, anchor.getHeight());
        }
    }

    private YqCommonDialog mModifyStarDialog;
    private ModifyStarView mModifyStarView;

    private void showModifyStarDialog() {
        // The dialog and its star view are created once and set to five stars. The current rating
        // and a fresh listener are applied on every open, so the listener always acts on the
        // current mCurData.
        if (mModifyStarDialog == null) {

            final Object[] objects = DialogUtil.getModifyStarDialog(this);
            mModifyStarDialog = (YqCommonDialog) objects[0];
            mModifyStarView = (ModifyStarView) objects[1];
            mModifyStarView.setNumStars(5);
        }
        mModifyStarView.setRating(mCurData.star * 1f / 10);
        mModifyStarView.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
            @Override
            public void confirm(float rate) {
                mModifyStarDialog.dismiss();
                // Converts the chosen rating back to tenths, truncating: a rating of 3.5 becomes
                // 35. A request is sent only when the value actually changes.
                final int newStar = (int) (rate * 10);
                if (mCurData.star != newStar) {
                    showLoading();
                    // Uses the part id at mCurIndex. On success, HttpUtil replies to mSuperHandler
                    // with MSG_GET_UPDATE_RATING_OK or MSG_GET_UPDATE_RATING_FAIL.
                    HttpUtil.updateStarRating("http://app.writing-service.example/zuowen/comment", mBundle.getInt("ecid"), mAllTmid.get(mCurIndex), mBundle.getString("userid"), newStar, mSuperHandler, MSG_GET_UPDATE_RATING_OK, MSG_GET_UPDATE_RATING_FAIL);
                }
            }

            @Override
            public void cancel() {
                mModifyStarDialog.dismiss();
            }
        });
        mModifyStarDialog.show();
    }
}

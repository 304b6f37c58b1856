/*
 * Shows one composition in detail: either a case-library essay fetched by doc id or the user's own
 * task composition fetched by task id, chosen by the "composition_type" bundle extra read in
 * initData. Requests go out through TcpUtil and the network helpers, and their results come back
 * as Messages on mSuperHandler, which handleMessage dispatches on msg.what to fill the title,
 * rating, body and word count. Collect and praise clicks change mRootData and the icons at once,
 * before the request runs, and the matching failure messages flip them back using the icon's view
 * tag. A repeating pulse on the comment button is driven by delayed ANIMATION messages. Sending to
 * a teacher goes through a confirm dialog, then looks up a class id if none is cached, then posts
 * the task.
 */
package com.mitenia.sesame.composition.materialBusiness.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ax.yqview.YqCommonDialog;
import com.sup.itg.netlib.ItgNetSend;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.StatusBarUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.common.view.LinedEditText;
import com.mitenia.sesame.composition.materialBusiness.data.MaterialDetailWrapeData;
import com.mitenia.sesame.composition.materialBusiness.data.MaterialParts;
import com.mitenia.sesame.composition.myBusiness.data.ClassData;
import com.mitenia.sesame.composition.writingBusiness.data.NetCompositionTaskData;
import com.mitenia.sesame.composition.writingBusiness.data.NetPartTaskData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialDetailActivity extends WeakReferenceHandlerActivity implements View.OnClickListener {
    /**
     * Private message codes for handleMessage; SEND_COMPOSITION_TO_TEACHER is posted by the
     * callback of sendCompositionToTeacher.
     */
    private final int SEND_COMPOSITION_TO_TEACHER = 1;
    private final int GET_CLASS_ID = 2;

    private TextView mTvTitle, mTvWordNum,mTvSubId;
    private LinedEditText mTvContent;
    private ImageView mIvBack, mIvLookComment,mIvHand, mIvZan, mIvShouCang;
    private TextView mTvZan,mTvShouCang;
    private NestedScrollView mNestedScrollView;
    private BaseRatingBar  mRating;

    private MaterialDetailWrapeData mRootData;
    private List<MaterialParts> mListPart;
    private NetCompositionTaskData mOwnRootData;
    private List<NetPartTaskData> mOwnRootParts;

    private boolean mFirstFocus;
    /**
     * Set only for case compositions and used as the id in the detail, collect and praise
     * requests; stays empty for the user's own compositions.
     */
    private String mDocid = "";
    private int mCompositionType;
    private int mTaskId;

    private boolean mCommentAvailable; //评语是否可用，默认不可用
    /**
     * Count passed in by the previous screen; it can be null or the literal string "null", and
     * both fall back to the locally counted length.
     */
    private String mWordNum;
    /**
     * Cached after the first successful requestClassId, so later confirms in the send dialog post
     * directly without another lookup.
     */
    private String mClassId;
    private YqCommonDialog mSendDialog;

    private Bundle mBundle;
    /**
     * Message code for one pulse of the comment-button animation; it is posted with a delay, so
     * onPause must remove it.
     */
    private static final int ANIMATION = 20;

    public MaterialDetailActivity(){
        mFirstFocus = true;
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.tvTitle);
        mTvContent = findViewById(R.id.tvContent);
        mTvWordNum = findViewById(R.id.tvWordNum);
        mNestedScrollView= findViewById(R.id.nestedScrollView);
        mIvBack = findViewById(R.id.ivBack);
        mIvLookComment = findViewById(R.id.ivLookComment);
        mIvHand = findViewById(R.id.ivHand);
        mIvZan = findViewById(R.id.ivZan);
        mTvZan = findViewById(R.id.tvZan);
        mIvShouCang = findViewById(R.id.ivShouCang);
        mTvShouCang= findViewById(R.id.tvShouCang);
        mRating= findViewById(R.id.rating);
        mTvSubId= findViewById(R.id.tvSubId);

    }

    @Override
    public void addClick() {
        mIvBack.setOnClickListener(this);
        mIvLookComment.setOnClickListener(this);
        mIvZan.setOnClickListener(this);
        mTvZan.setOnClickListener(this);
        mTvShouCang.setOnClickListener(this);
        mIvShouCang.setOnClickListener(this);
    }

    /**
     * The bundle extra "intent_extra_bundle" must be present, because mBundle is read without a
     * null check here and reused later in onClick.
     */
    @Override
    public void initData() {
        showLoading();

        mBundle = getIntent().getBundleExtra("intent_extra_bundle");
        mCompositionType = mBundle.getInt("composition_type", ConditionConstant.FLAG_CASE_COMPOSITION);
        mWordNum = mBundle.getString("word_num"); //上个界面传过来的

        // For case compositions the collect icon starts unselected; the real state is applied once
        // the detail arrives in handleMessage.
        if (mCompositionType == ConditionConstant.FLAG_CASE_COMPOSITION) {
            mDocid = mBundle.getString("to_material_detail_activity_docid");
            //更新收藏图标
            mIvShouCang.setImageResource(R.mipmap.shoucang_icon);
            mTvShouCang.setText("收藏");

        }

        // Case essays keep the default font at sizes 17/16, while own compositions use the bundled
        // asset font at 22/18.
        if (mCompositionType == ConditionConstant.FLAG_CASE_COMPOSITION) {
            mTvTitle.setTextSize(17);
            mTvContent.setTextSize(16);
            // The reply is handled in handleMessage, which also calls hideLoading for the
            // showLoading above.
            TcpUtil.getCaseDetail(mDocid, mSuperHandler);
        } else {


            Typeface typeface = Typeface.createFromAsset(getAssets(), "yangrendong_shiti.ttf");
            mTvTitle.setTypeface(typeface);
            mTvContent.setTypeface("yangrendong_shiti.ttf");

            mTvTitle.setTextSize(22);
            mTvContent.setTextSize(18);
            // Defaults to 0 when the extra is missing; the same id is later used for the web link
            // and the send-to-teacher request.
            mTaskId = mBundle.getInt("intent_extra_task_id", 0);
            TcpUtil.getCompositionTaskInfo(mTaskId, false, mSuperHandler);
        }

    }

    /**
     * Runs on the handler for every network result and for the delayed animation ticks; each
     * success branch skips the UI update when msg.obj is null.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_MATERIAL_DETAIL_CONTENT://案例库的详情请求成功
                hideLoading();
                if (msg.obj != null) {//更新界面
                    mRootData = (MaterialDetailWrapeData) msg.obj;
                    mTvTitle.setText(mRootData.getTitle());
                    mListPart = mRootData.getPartlist();

                    try {

                        // docstar arrives as a string on a scale ten times the star count, e.g.
                        // "45" gives 4.5 stars; text that is not a number throws, is caught, and
                        // the rating stays unchanged.
                        mRating.setRating(Integer.valueOf(mRootData.getDocstar())/10f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any nonzero collect or zan value counts as selected.
                    if(mRootData.getCollect()!=0) {
                        mIvShouCang.setImageResource(R.mipmap.shoucang_selected_icon);
                    } else {
                        mIvShouCang.setImageResource(R.mipmap.shoucang_icon);
                    }

                    if(mRootData.getZan()!=0) {
                        mIvZan.setImageResource(R.mipmap.zan_selected_icon);
                    } else {
                        mIvZan.setImageResource(R.mipmap.zan_icon);
                    }

                    mTvSubId.setText(mRootData.getShowid());
                    // The praise count is kept only as text; zan() later parses this text to add
                    // or subtract one.
                    mTvZan.setText(""+mRootData.getZans());

                    // Cleared first so a repeated detail message does not append the body twice.
                    mTvContent.setText("");
                    int wordNum = 0;
                    if (mListPart != null) {

                        for (MaterialParts part : mListPart) {
                            if (!TextUtils.isEmpty(part.getText())) {
                                // Counts the raw length, spaces included, before the text is
                                // cleaned below; e.g. "ab c" adds 4 even though "abc" is shown.
                                wordNum += part.getText().length();//统计字数
                                //缩进两个空格
                                mTvContent.append("\u3000\u3000");
                                // Removes ASCII and full-width spaces, then turns the
                                // two-character sequence backslash-n into a real line break
                                // followed by a two-character full-width indent.
                                String content = part.getText().trim().replace(" ", "").replace("　", "").replace("\\n", "\n　　");
                                mTvContent.append(content);
                                mTvContent.append("\r\n");
                            }

                        }
                        mTvContent.append("\r\n\n");
                    }
                    // The count from the previous screen wins; only when it is null or "null" is
                    // the local sum shown, e.g. parts of 120 and 80 characters show "200字".
                    if (!"null".equals(mWordNum) && mWordNum != null) {
                        mTvWordNum.setText(mWordNum + "字");
                    } else {
                        mTvWordNum.setText(wordNum + "字");
                    }


                    // An empty docjson means there is no comment: the button shows the disabled
                    // image, the hand hint is hidden and no animation is scheduled.
                    if (TextUtils.isEmpty(mRootData.getDocjson())) {
                        mCommentAvailable = false;
                        mIvLookComment.setImageResource(R.mipmap.material_none_comment);
                        mIvHand.setVisibility(View.INVISIBLE);
                    } else {
                        mIvLookComment.setImageResource(R.mipmap.material_loop_comment);
                        mCommentAvailable = true;
                        // The first pulse starts after 500 ms; each later one is rescheduled from
                        // the animator's end listener.
                        mSuperHandler.sendEmptyMessageDelayed(ANIMATION,500);
                    }

                }
                break;
            case ConditionConstant.MSG_TCP_TASK_INFO_SUCCESS: //自己的作文详情
                hideLoading();

                if (msg.obj != null) {//更新界面
                    mOwnRootData = (NetCompositionTaskData) msg.obj;
                    mTvTitle.setText(mOwnRootData.getTitle());
                    mOwnRootParts = mOwnRootData.getParts();

                    // The task star value uses the same tenfold scale, e.g. 30 gives 3.0 stars.
                    mRating.setRating(mOwnRootData.getStar()/10f);

                    int wordNum = 0;
                    if (mOwnRootParts != null) {
                        for (NetPartTaskData part : mOwnRootParts) {
                            if (!TextUtils.isEmpty(part.getContent())) {
                                wordNum += part.getContent().length();//统计字数
                                //缩进两个空格
                                mTvContent.append("\u3000\u3000");
                                // Unlike the case branch, this replaces real newline characters
                                // with a line break plus indent.
                                String content = part.getContent().trim().replace(" ", "").replace("　", "").replace("\n", "\n　　");
                                mTvContent.append(content);
                                mTvContent.append("\r\n");
                            }

                        }
                        mTvContent.append("\r\n\n");
                    }
                    if (!"null".equals(mWordNum) && mWordNum != null) {
                        mTvWordNum.setText(mWordNum + "字");
                    } else {
                        mTvWordNum.setText(wordNum + "字");
                    }
                }
                break;


            // Undoes the optimistic collect toggle from onClick; the tag is set only by a click,
            // so a null tag means there is nothing to revert and no error is shown.
            case ConditionConstant.MSG_TCP_COLLECT_COMPOSITION_FAIL: //收藏案例
                if (mIvShouCang.getTag() != null) {
                    mRootData.setCollect(mRootData.getCollect() == 0 ? 1 : 0);
                    // The tag holds the icon resource id last set by the click, so comparing it
                    // tells which state to restore.
                    if ((int) mIvShouCang.getTag() == R.mipmap.shoucang_selected_icon) {
                        mIvShouCang.setTag(R.mipmap.shoucang_icon);
                        mIvShouCang.setImageResource(R.mipmap.shoucang_icon);

                    } else {
                        mIvShouCang.setTag(R.mipmap.shoucang_selected_icon);
                        mIvShouCang.setImageResource(R.mipmap.shoucang_selected_icon);

                    }
                    showError(msg);
                }
                break;

            // Same undo for praise, and zan() reverses the count change; unlike the collect case,
            // the error is shown even when the tag is null.
            case ConditionConstant.MSG_TCP_PRAISE_COMPOSITION_FAIL:
                if (mIvZan.getTag() != null) {
                    mRootData.setZan(mRootData.getZan() == 0 ? 1 : 0);
                    if ((int) mIvZan.getTag() == R.mipmap.zan_selected_icon) {
                        mIvZan.setTag(R.mipmap.zan_icon);
                        mIvZan.setImageResource(R.mipmap.zan_icon);
                        zan(false);

                    } else {
                        mIvZan.setTag(R.mipmap.zan_selected_icon);
                        mIvZan.setImageResource(R.mipmap.zan_selected_icon);
                        zan(true);
                    }

                }
                showError(msg);
                break;

            // Generic failure from the network helpers, including the class lookup and the send
            // request.
            case ConditionConstant.MSG_TCP_FAIE: //消息发送失败
                hideLoading();
                showError(msg);
                break;
            case SEND_COMPOSITION_TO_TEACHER://发送给老师


                hideLoading();
                CToast.showCustomToast(this, "发送成功");

                break;


            // Each tick plays one pulse; the end listener in startAnimation posts the next tick.
            case ANIMATION:

                startAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            // Adds the type to the shared bundle so the comment screen knows which kind of
            // composition it receives.
            case R.id.ivLookComment:
                if (mCommentAvailable) {
                    mBundle.putInt("composition_type", mCompositionType);
                    SkipUtil.gotoCommentActivity(this, mBundle);
                }
                break;
            case R.id.ivShouCang://收藏按钮
            case R.id.tvShouCang:

                // Guests are sent to registration instead of collecting.
                if ("guest".equals(Pref.getLoginMode())) {
                    SkipUtil.gotoRegisterActivity(this);
                    return;
                }

                // For the user's own composition this button opens a web page for the task instead
                // of collecting; App.getTest() picks one of three base addresses (0, 1, anything
                // else).
                if (mCompositionType == ConditionConstant.FLAG_USER_COMPOSITION) {
                    Bundle bundle = new Bundle();
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append(App.getTest() == 0 ? "http://share.company.example/zhimashare/#/" : (App.getTest() == 1 ? "http://share.company.example/zhimashare1/#/" : "http://192.168.0.150:3000/#/"));
                    urlBuilder.append("write?").append("uid=").append(Pref.getUid()).append("&").append("skey=").append(Pref.getSkey()).append("&").append("tid=").append(mTaskId).append("&apptype=").append("nqtech");
                    bundle.putString("web_url", urlBuilder.toString());
                    // Opens the web page with request code 1.
                    SkipUtil.gotoWebActivity(this, bundle, 1);
                } else {
                    // Clicks before the detail has loaded are ignored, since there is no state to
                    // toggle yet.
                    if (mRootData != null) {
                        // The state and icon change before the request; the collect failure
                        // message in handleMessage flips them back.
                        if (mRootData.getCollect() == 0) {
                            mRootData.setCollect(1);
                            mIvShouCang.setTag(R.mipmap.shoucang_selected_icon);
                            mIvShouCang.setImageResource(R.mipmap.shoucang_selected_icon);
                            TcpUtil.collectCaseCompositin(mDocid, true, mSuperHandler);
                        } else {
                            mRootData.setCollect(0);
                            mIvShouCang.setTag(R.mipmap.shoucang_icon);
                            mIvShouCang.setImageResource(R.mipmap.shoucang_icon);
                            TcpUtil.collectCaseCompositin(mDocid, false, mSuperHandler);
                        }
                    }
                }
                break;
            case R.id.ivZan:
            case R.id.tvZan:


                if ("guest".equals(Pref.getLoginMode())) {
                    SkipUtil.gotoRegisterActivity(this);
                    return;
                }

                // Praise does nothing for the user's own compositions.
                if (mCompositionType == ConditionConstant.FLAG_USER_COMPOSITION) {
                    break;
                } else {
                    if (mRootData != null) {
                        // Same optimistic pattern as collect, plus the shown count is adjusted at
                        // once by zan().
                        if (mRootData.getZan() == 0) {
                            mRootData.setZan(1);
                            mIvZan.setTag(R.mipmap.zan_selected_icon);
                            mIvZan.setImageResource(R.mipmap.zan_selected_icon);
                            zan(true);
                            TcpUtil.praiseComposition(mDocid, true, mSuperHandler);
                        } else {
                            mRootData.setZan(0);
                            mIvZan.setTag(R.mipmap.zan_icon);
                            mIvZan.setImageResource(R.mipmap.zan_icon);
                            zan(false);
                            TcpUtil.praiseComposition(mDocid, false, mSuperHandler);
                        }
                    }
                }
                break;
            // Sending to a class is offered only for the user's own compositions.
            case R.id.tvCommitToClass:
                if (mCompositionType == ConditionConstant.FLAG_USER_COMPOSITION) {
                    sendCompositionToClass();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Adds or subtracts one from the count shown in mTvZan, e.g. "12" becomes "13" or "11"; a
     * decrement below zero is clamped to "0", and text that is not a number throws, is caught and
     * leaves the view unchanged.
     */
    private void zan(boolean increase) {
        try {
            if (increase) {
                int num = Integer.valueOf(mTvZan.getText().toString()) + 1;
                mTvZan.setText(String.valueOf(num));
            } else {
                int num = Integer.valueOf(mTvZan.getText().toString()) - 1;
                if (num < 0) {
                    mTvZan.setText("0");
                } else {
                    mTvZan.setText(String.valueOf(num));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_detail;
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, R.color.text_bg);
        StatusBarUtil.setLightStatusBar(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the running pulse and drops any pending tick, so the repeating loop ends while the
     * screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mAnimatorSet!=null) {
            mAnimatorSet.cancel();
        }
        mSuperHandler.removeMessages(ANIMATION);
    }

    /**
     * Returns the current collect state to the caller, but only once the case detail has loaded;
     * otherwise the result is left as it was.
     */
    @Override
    public void finish() {
        if (mRootData != null) {
            Intent intent = new Intent();
            intent.putExtra("collect_state", mRootData.getCollect());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }


    /**
     * Built lazily on the first tick and reused for every later pulse.
     */
    AnimatorSet mAnimatorSet;
    private void startAnimation() {
        if(mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setInterpolator(new AccelerateInterpolator());
            mAnimatorSet.setDuration(500);
            // The eight keyframes are spread over the 500 ms duration, giving two quick shrinks of
            // the comment button to 0.9 scale, while the hand shrinks once to 0.8.
            ObjectAnimator scaleXImage = ObjectAnimator.ofFloat(mIvLookComment, "scaleX", 1f, 1f,0.9f,0.98f, 1f, 1f,0.9f, 1f);
            ObjectAnimator scaleYImage = ObjectAnimator.ofFloat(mIvLookComment, "scaleY", 1f, 1f,0.9f,0.98f, 1f, 1f,0.9f,1f);

            ObjectAnimator scaleXHand = ObjectAnimator.ofFloat(mIvHand, "scaleX", 1f, 0.8f, 0.95f, 1f);
            ObjectAnimator scaleYHand = ObjectAnimator.ofFloat(mIvHand, "scaleY", 1f, 0.8f, 0.95f, 1f);

            mAnimatorSet.play(scaleXImage).with(scaleYImage).with(scaleXHand).with(scaleYHand);
        }



        // Listeners are cleared before one is added, so repeated ticks never stack listeners;
        // adding it after start still works because the end callback comes later.
        mAnimatorSet.start();
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing first keeps at most one pending tick, giving a loop of a 500 ms pulse
                // followed by a 4000 ms pause.
                mSuperHandler.removeMessages(ANIMATION);
                mSuperHandler.sendEmptyMessageDelayed(ANIMATION,4000);
            }
        });
    }

    /**
     * The dialog is created on first use and kept, so its listener and content are set once.
     */
    private  void sendCompositionToClass(){
        if (mSendDialog == null) {
            Object[] dialog = DialogUtil.getDialog(this);
            mSendDialog = (YqCommonDialog) dialog[0];
            DialogView dialogView = (DialogView) dialog[1];
            dialogView.setDialogType(1);
            dialogView.setContent("把作文发送给老师");
            dialogView.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
                @Override
                public void cancel() {
                    mSendDialog.dismiss();
                }

                @Override
                public void confirm(DialogView dialogView) {
                    // Without a cached class id, the lookup runs first and then sends itself; with
                    // one, the send happens directly.
                    if (TextUtils.isEmpty(mClassId)) {
                        requestClassId();
                    } else {
                        sendCompositionToTeacher();
                    }
                    mSendDialog.dismiss();


                }


            });
        }
        mSendDialog.show();
    }

    /**
     * Posts the user id, class id and task id; success posts SEND_COMPOSITION_TO_TEACHER and
     * failure posts MSG_TCP_FAIE, and both branches hide the loading view.
     */
    private void sendCompositionToTeacher(){
        showLoading();
        ItgNetSend.itg()
                .builder(2)
                .url("https://api.company.example/zuowen/classzuowen")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("classid", mClassId)
                .addParam("tid", "" + mTaskId)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int id) {
                        DLog.e("failed:" + msg);
                        DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_FAIE, msg, mSuperHandler);
                    }

                    @Override
                    public void onWrapResponse(String responseBody) {
                        DLog.e("ok: " + responseBody);
                        DispatchUtil.sendMessage(SEND_COMPOSITION_TO_TEACHER,"",mSuperHandler);
                    }
                });
    }

    /**
     * Fetches the user's classes and uses only the first entry; e.g. an array with two classes
     * sends to the first class's id, and an empty array leads to the failure path.
     */
    private  void requestClassId(){
        showLoading();
        ItgNetSend.itg()
                .builder(1)
                .url("https://api.company.example/zuowen/orgclass")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapResponse(String responseBody) throws JSONException {
                        JSONArray array = new JSONArray(responseBody);
                        if (array.length() > 0) {
                            JSONObject object = array.optJSONObject(0);
                            ClassData classData = new ClassData();
                            classData.className = object.optString("classname");//班级名称
                            classData.classId = object.optString("classid");//班级id;
                            classData.usersNum = object.optInt("users");//学生数量;
                            // Unlike the opt calls, getInt throws JSONException when "zuowens" is
                            // absent, and onWrapResponse declares that it passes this on.
                            classData.compositionNum = object.getInt("zuowens");//作文数量
                            classData.structure = object.optString("orgname");//班级组织结构
                            classData.teacher = object.optString("teacher");

                            // Only the class id is kept; the other fields are read into ClassData
                            // but not used afterwards.
                            mClassId = classData.classId;


                        }

                        // When no class id was found, the "not in a class" message is passed to
                        // onWrapFailure directly, so it reaches the handler as MSG_TCP_FAIE.
                        if (!TextUtils.isEmpty(mClassId)) {

                            sendCompositionToTeacher();
                        } else {
                            onWrapFailure("你还没有加入班级", 1);
                        }

                    }

                    @Override
                    public void onWrapFailure(String msg, int id) {
                        DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_FAIE, msg, mSuperHandler);
                    }
                });
    }
}

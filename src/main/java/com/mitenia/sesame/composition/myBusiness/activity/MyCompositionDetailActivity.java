/*
 * Shows one saved composition task. initData reads the task id from the launching bundle and
 * requests the task info through TcpUtil. When the result arrives as a message on mSuperHandler,
 * the title, star rating, indented body text, word count and original-image strip are filled in.
 * Network callbacks run off the UI thread, so they post what-coded messages to mSuperHandler, and
 * handleMessage makes the UI changes for them. mData stays null until the task-info message
 * arrives, so the teacher-correction tap and the 10050 case check it before use. Besides reading,
 * a user can copy the text, open comments, request teacher correction, rewrite or share the task
 * through a popup, or, as a student, send the task to a class group.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ax.yqview.ThumbnailView;
import com.ax.yqview.YqCommonDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sup.itg.netlib.ItgNetSend;
import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.Dialog;
import com.mitenia.sesame.composition.common.abase.OnAntiDoubleClickListener;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.LinedEditText;
import com.mitenia.sesame.composition.myBusiness.adapter.LessonListAdapter;
import com.mitenia.sesame.composition.myBusiness.adapter.MyCompositionDetailAdapter;
import com.mitenia.sesame.composition.myBusiness.data.CompositonGroupData;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountInfo;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountOrder;
import com.mitenia.sesame.composition.writingBusiness.data.NetCompositionTaskData;
import com.mitenia.sesame.composition.writingBusiness.data.NetPartTaskData;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCompositionDetailActivity extends WeakReferenceHandlerActivity {

    /**
     * What code for the looping button pulse; it must not collide with any other what value
     * handled in handleMessage.
     */
    private static final int ANIMATION = 20;
    /**
     * Request code for CommitTeacherCorrectActivity; onActivityResult reacts only to this code
     * paired with RESULT_OK.
     */
    private static final int REQUEST_CODE = 11;
    private NestedScrollView mNestedScrollView;
    AnimatorSet mAnimatorSet;
    /**
     * Bundle taken from the launching intent. It is passed on to the comment screen and, with
     * extra keys added, to the correction screen, so those keys remain in it on later taps.
     */
    private Bundle mBundle;
    private int mTaskId;
    /**
     * Task info from the last MSG_TCP_TASK_INFO_SUCCESS message; it is null before that message
     * arrives.
     */
    private NetCompositionTaskData mData;
    /**
     * Dimming overlay shown behind the more-actions popup and hidden again when the popup is
     * dismissed.
     */
    private FrameLayout mFlSelect;
    private ThumbnailView mIvBack;
    private TextView mTvTitle;
    private LinedEditText mTvContent;
    private RelativeLayout mRlBottom;
    private ImageView mIvLookComment;
    private ImageView mIvHand;
    private BaseRatingBar mRating;
    private TextView mBarName;
    private TextView mTvWordNum;
    private TextView mTvOriImg;
    private ImageView mIvTeacherCorrect;
    private MyCompositionDetailAdapter mAdapter;
    private PopHelper mPopHelper;
    /**
     * Word count passed in by the caller. When present, it takes priority over the count computed
     * from the parts.
     */
    private String mWordNum;
    private List<NetPartTaskData> mPartData;
    private RecyclerView mRecyclerView;
    private TextView mTvShouCang;
    private ImageView mIvMore;
    private String mClassId;
    private YqCommonDialog mSendDialog;
    private RecyclerView mDialogRecclerView;
    /**
     * The three values below are what codes for messages posted from the send-to-class network
     * callbacks; they must differ from the other codes in handleMessage.
     */
    private final int SEND_COMPOSITION_TO_TEACHER = 1;
    private final int MSG_GET_COMPOSITION_GROUP = 2;
    private final int MSG_GET_COMPOSITION_CLASS = 3;
    /**
     * Groups keyed by class name, filled by getComponsitionGroup on the network callback thread
     * and read later by the class-picker click.
     */
    private Map<String, List<CompositonGroupData>> mClassMap;
    /**
     * Group currently chosen in the lesson dialog; sendCompositionToTeacher reads its classid and
     * groupid.
     */
    private CompositonGroupData mCurGroupData;
    private TextView mTitleView;
    private LessonListAdapter mLessonAdapter;
    YqCommonDialog mLessonDialog;
    private TextView mTvCommitToClass;
    /**
     * Owns the bottom "more" popup. The view and PopupWindow are created on the first show and
     * reused after that, while the listeners are attached again on every show.
     */
    private class PopHelper{
        private PopupWindow mSwitchPop;
        private View mSwitchView;
        private View mReEdit;
        private View mShare;
        private View mCancel;
        private void showPopWin(){
            // Created once, so later calls only re-bind listeners and show the existing window.
            if(mSwitchPop == null){
                mSwitchView = LayoutInflater.from(MyCompositionDetailActivity.this).inflate(R.layout.pop_more_view, null, false);
                mSwitchPop = new PopupWindow(mSwitchView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mReEdit = mSwitchView.findViewById(R.id.reedit);
                mShare = mSwitchView.findViewById(R.id.share);
                mCancel = mSwitchView.findViewById(R.id.tvCancel);
            }
            mReEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewriteComposition();
                    mSwitchPop.dismiss();
                }
            });

            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareComposition();
                    mSwitchPop.dismiss();
                }
            });

            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwitchPop.dismiss();

                }
            });
            // Semi-transparent black overlay dims the page while the popup is up; the dismiss
            // listener below is the only place that hides it.
            mFlSelect.setBackgroundColor(Color.parseColor("#80000000"));
            mFlSelect.setVisibility(View.VISIBLE);
            mSwitchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mFlSelect.setVisibility(View.GONE);
                }
            });
            mSwitchPop.setAnimationStyle(R.style.pop_animation);
            // mRecyclerView serves only as an anchor to reach the window; Gravity.BOTTOM places
            // the popup at the bottom of the screen.
            mSwitchPop.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ANIMATION:
                startAnimation();
                break;
            // Failure path shared by every request in this activity; msg.obj holds the error text,
            // which showError displays.
            case ConditionConstant.MSG_TCP_FAIE:
                hideLoading();
                showError(msg);
                break;
            case SEND_COMPOSITION_TO_TEACHER:
                hideLoading();
                CToast.showCustomToast(this, "发送成功");
                break;
            case MSG_GET_COMPOSITION_GROUP:
                hideLoading();
                // Unchecked cast: the senders post the List values from mClassMap under this code.
                List<CompositonGroupData> groups = (List<CompositonGroupData>) msg.obj;
                lessonDialog(groups);
                break;
            case MSG_GET_COMPOSITION_CLASS:
                hideLoading();
                // Key set of mClassMap posted when there is more than one class; it is copied to
                // an array so the dialog index maps back to a key.
                Set<String> classNames = (Set<String>)msg.obj;
                final String[] array = classNames.toArray(new String[classNames.size()]);
                new AlertDialog.Builder(this).setTitle("请选择班级").setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String key = array[which];
                        if (mClassMap != null && mClassMap.get(key) != null) {
                            // Re-posts the chosen class's groups as MSG_GET_COMPOSITION_GROUP, so
                            // the group dialog opens through the same case as the single-class
                            // path.
                            DispatchUtil.sendMessage(MSG_GET_COMPOSITION_GROUP, mClassMap.get(key), mSuperHandler);
                        }
                    }
                }).create().show();
                break;
            // Carries the NetAccountInfo requested by rewriteComposition. It totals the balances
            // and asks the user to confirm the rewrite.
            case 10026:
                hideLoading();

                NetAccountInfo accountInfo = (NetAccountInfo) msg.obj;
                // Only orders typed "base" count toward the base total. For example, base orders
                // with vnumber 3/vocr 1 and vnumber 2/vocr 0 give 6, and a VIP month with vnumber
                // 4/vocr 2 gives 6.
                int vocrBase = 0, vnumberBase = 0, vnumberVip = 0, vocrVip = 0;
                if (accountInfo.getOrder() != null) {
                    for (NetAccountOrder order : accountInfo.getOrder()) {
                        if ("base".equals(order.getType())) {
                            vnumberBase += order.getVnumber();
                            vocrBase += order.getVocr();
                        }
                    }
                }
                if (accountInfo.getVipMonthInfo() != null) {
                    vnumberVip = accountInfo.getVipMonthInfo().vnumber;
                    vocrVip = accountInfo.getVipMonthInfo().vocr;
                }
                showComfirmDialog(vnumberBase + vocrBase, vnumberVip + vocrVip);
                break;
            // Carries an Integer task id in msg.obj and opens the video screen with it, labelled
            // by the currently loaded task's categories.
            case 10050:
                hideLoading();

                Integer taskId = (Integer) msg.obj;
                if (mData == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("intent_extra_task_id", taskId);
                // Builds "cateId|cateName_subcateId|subcateName_cid|levelName". For example, ids
                // 1, 2, "3" with names A, B, C give "1|A_2|B_3|C".
                String strSend = mData.getCateID() + "|" + mData.getCateName() + "_" + mData.getSubcateID() + "|" + mData.getSubcateName() + "_" + mData.getCid() + "|" + mData.getLevelName();
                bundle.putString("intent_extra_sendvalue", strSend);
                bundle.putString("extra_level_id", mData.getCid());
                bundle.putString("intent_extra_display_title", mData.getCateName());
                bundle.putString("extra_composition_title", mData.getTitle());
                SkipUtil.gotoVideoActivity(this, bundle);
                break;
            // Fills the page from the fetched task. msg.obj may be null, and then nothing changes
            // apart from hiding the loading indicator.
            case ConditionConstant.MSG_TCP_TASK_INFO_SUCCESS:
                hideLoading();
                if (msg.obj != null) {
                    mData = (NetCompositionTaskData) msg.obj;
                    mTvTitle.setText(mData.getTitle());
                    mPartData = mData.getParts();
                    // Stars arrive scaled by ten: a value of 45 becomes a rating of 4.5.
                    mRating.setRating(mData.getStar() / 10f);
                    int wordNum = 0;
                    if (mPartData != null) {
                        for (NetPartTaskData taskData : mPartData) {
                            if (!TextUtils.isEmpty(taskData.getContent())) {
                                // The count uses the raw content length before trimming, so spaces
                                // and line breaks count too: "ab c\n" adds 5.
                                wordNum += taskData.getContent().length();
                                mTvContent.append("\u3000\u3000");
                                String append = taskData.getContent().trim().replace(" ", "").replace("\u3000", "").replace("\n", "\n\u3000\u3000");
                                mTvContent.append(append);
                                mTvContent.append("\r\n");
                            }
                        }
                       // Adds a trailing blank line after all parts, even when none had content.
                       mTvContent.append("\r\n");
                    }
                    // The literal string "null" is treated like a missing value, so the computed
                    // count is shown instead.
                    if (!"null".equals(mWordNum) && mWordNum != null) {
                        mTvWordNum.setText(String.format("%s 字", mWordNum));
                    } else {
                        mTvWordNum.setText(String.format("%d 字", wordNum));
                    }
                    if (mData.getImglist() != null && mData.getImglist().size() > 0) {
                        mAdapter.addData(mData.getImglist());
                    } else {
                        // With no images, both the strip and its label are removed rather than
                        // left empty.
                        mRecyclerView.setVisibility(View.GONE);
                        mTvOriImg.setVisibility(View.GONE);
                    }
                    // "pgend" switches the correction button to its corrected image; the click
                    // handler checks the same status to choose between the report page and the
                    // request screen.
                    if ("pgend".equals(mData.getStatus())) {
                        mIvTeacherCorrect.setImageResource(R.mipmap.mycomp_view_corrected);
                    }
                }
                break;
        }
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.ivBack);
        mTvCommitToClass = findViewById(R.id.tvCommitToClass);
        mNestedScrollView = findViewById(R.id.nestedScrollView);
        mTvContent = findViewById(R.id.tvContent);
        mRlBottom = findViewById(R.id.rlBottom);
        mIvLookComment = findViewById(R.id.ivLookComment);
        mIvHand = findViewById(R.id.ivHand);
        mTvShouCang = findViewById(R.id.tvShouCang);
        mTvTitle = findViewById(R.id.tvTitle);
        mRating = findViewById(R.id.rating);
        mBarName = findViewById(R.id.barName);
        mTvWordNum = findViewById(R.id.tvWordNum);
        mTvOriImg = findViewById(R.id.tvOriImg);
        mIvTeacherCorrect = findViewById(R.id.teacherCorrect);
        mIvMore = findViewById(R.id.more);
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new MyCompositionDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mPopHelper = new PopHelper();
        mFlSelect = findViewById(R.id.flSelect);
    }

    @Override
    public void addClick() {
        findViewById(R.id.ivCopySentence).setOnClickListener(v->{
            if (mTvContent != null) {
                // Copies exactly what the body view shows, including the added indentation and
                // line breaks.
                ClipData copy = ClipData.newPlainText("Label", mTvContent.getText().toString());
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(copy);
                CToast.showCustomToast(this, "复制成功");
            }
        });
        mIvBack.setOnClickListener(v -> finish());
        mIvLookComment.setOnClickListener(v -> SkipUtil.gotoCommentActivity(MyCompositionDetailActivity.this, mBundle));
        mTvShouCang.setOnClickListener(v -> shareComposition());

        mIvTeacherCorrect.setOnClickListener(new OnAntiDoubleClickListener() {
            @Override
            public void onAntiDoubleClick(View v) {
                // task info has not arrived yet
                if (mData == null) {
                    return;
                }
                // A finished correction opens the report web page for this task's tid. Otherwise
                // the task's labels and status are added to mBundle and the request screen opens
                // for a result.
                if ("pgend".equals(mData.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", "http://www.review.example/zwpg/zwpg.html?tid=" + mData.getTid());
                    bundle.putString("web_title", "作文精批");
                    SkipUtil.gotoWebActivity(MyCompositionDetailActivity.this, bundle, 0);
                } else {
                    mBundle.putString("extra_subcate", mData.getSubcateName());
                    mBundle.putString("extra_level_name", mData.getLevelName());
                    mBundle.putString("extra_composition_title", mData.getTitle());
                    mBundle.putString("task_status", mData.getStatus());
                    SkipUtil.gotoCommonActivityForResult(MyCompositionDetailActivity.this,
                            CommitTeacherCorrectActivity.class, mBundle, REQUEST_CODE);
                }
            }
        });


        mIvMore.setOnClickListener(new OnAntiDoubleClickListener() {
            @Override
            public void onAntiDoubleClick(View v) {
                mPopHelper.showPopWin();
            }
        });

        // Each adapter item is an image path string, handed to the photo preview together with the
        // tapped view.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("photo_path", item);
                SkipUtil.gotoPreviewPhotoActivity(MyCompositionDetailActivity.this, view, bundle);
            }
        });
        // Starts the send-to-class flow; the button only becomes visible once lookClass finds
        // classes.
        mTvCommitToClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getComponsitionGroup();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_composition_detail;
    }

    @Override
    public void initData() {
        mBundle = getIntent().getBundleExtra("intent_extra_bundle");
        mTaskId = mBundle.getInt("intent_extra_task_id", 0);
        mWordNum = mBundle.getString("word_num");
        String studentName = mBundle.getString("studentName");
        if (TextUtils.isEmpty(studentName)) {
            mBarName.setText("我的作文");
            mTvShouCang.setVisibility(View.GONE);
        } else {
            mBarName.setText(String.format("%s的作文", studentName));
            mIvTeacherCorrect.setVisibility(View.GONE);
            mIvMore.setVisibility(View.GONE);
        }
        useTextTypeface();
        // The response arrives as MSG_TCP_TASK_INFO_SUCCESS and fills the page in handleMessage.
        TcpUtil.getCompositionTaskInfo(mTaskId, false, mSuperHandler);
    }

    /**
     * Guest logins are sent to registration. Other users fetch their order info first, which comes
     * back as the 10026 message that shows the balance confirmation.
     */
    private void rewriteComposition() {
        if ("guest".equals(Pref.getLoginMode())) {
            SkipUtil.gotoRegisterActivity(this);
            return;
        }
        TcpUtil.getOrderInfo(mSuperHandler);
    }

    private void shareComposition() {
        Bundle bundle = new Bundle();
        // App.getTest() picks the share host: 0 and 1 select the two share paths, and any other
        // value selects a local address.
        String baseUrl = App.getTest() == 0 ? "http://share.example/zhimashare/#/" :
                (App.getTest() == 1 ? "http://share.example/zhimashare1/#/" :
                        "http://192.168.0.150:3000/#/");
        // The share link carries the user's uid and skey, the task id and a fixed apptype; it is
        // opened in the web screen with mode 1.
        String shareUrl = baseUrl + "write?" + "uid=" + Pref.getUid() + "&" + "skey=" + Pref.getSkey()
                + "&" + "tid=" + mTaskId + "&apptype=" + "nqtech";
        bundle.putString("web_url", shareUrl);
        SkipUtil.gotoWebActivity(this, bundle, 1);
    }

    private void useTextTypeface() {
        // The title gets a Typeface object while the lined edit view receives the asset file name,
        // so both use the same font file.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"yangrendong_shiti.ttf");
        mTvTitle.setTypeface(typeface);
        mTvContent.setTypeface("yangrendong_shiti.ttf");
        mTvTitle.setTextSize(22);
        mTvContent.setTextSize(18);
    }

    /**
     * Plays a short press-like pulse on the comment button and the hand icon together. The set is
     * built once and restarted on each ANIMATION message.
     */
    private void startAnimation() {
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setInterpolator(new AccelerateInterpolator());
            mAnimatorSet.setDuration(500);
            // The repeated keyframe values make two dips within the 500 ms run; the hand does a
            // single dip to 0.8.
            ObjectAnimator scaleXLook = ObjectAnimator.ofFloat(mIvLookComment, "scaleX", 1, 1, 0.9f, 0.98f, 1, 1, 0.9f, 1);
            ObjectAnimator scaleYLook = ObjectAnimator.ofFloat(mIvLookComment, "scaleY", 1, 1, 0.9f, 0.98f, 1, 1, 0.9f, 1);
            ObjectAnimator scaleXHand = ObjectAnimator.ofFloat(mIvHand, "scaleX", 1, 0.8f, 0.95f, 1);
            ObjectAnimator scaleYHand = ObjectAnimator.ofFloat(mIvHand, "scaleY", 1, 0.8f, 0.95f, 1);
            mAnimatorSet.play(scaleXLook).with(scaleYLook).with(scaleXHand).with(scaleYHand);
        }
        mAnimatorSet.start();
        // Clears the previous listener before adding a new one, so each run schedules only one
        // follow-up.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing pending ANIMATION messages first keeps a single restart queued, four
                // seconds after each end.
                mSuperHandler.removeMessages(ANIMATION);
                mSuperHandler.sendEmptyMessageDelayed(ANIMATION, 4000);
            }
        });

    }

    /**
     * Set to false on the first focus gain and read nowhere else shown.
     */
    private boolean mFirstFocus = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mFirstFocus) {
                mFirstFocus = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume for student logins, so the send-to-class button can appear after
        // the user joins a class elsewhere.
        if ("student".equals(Pref.getRole())) {
            lookClass();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the pulse while the page is hidden.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful correction request marks the loaded task as requested ("pgreq"). The next
        // tap on the correction button then passes that status to the request screen.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mData.setStatus("pgreq");
        }
    }

    /**
     * The two values are the base and VIP totals from the 10026 case. Confirming shows loading and
     * asks the server to copy this task; cancelling only closes the dialog.
     */
    private void showComfirmDialog(int vnumberBase, int vnumberVip) {
        new Dialog.Builder(this).default1().setDefault1Title1(String.format("基础课时：%d", vnumberBase))
                .setDefault1Title2(String.format("VIP课时：%d", vnumberVip))
                .setDefault1Message("　　重写将在原文基础上开始一篇新作文，需要消耗1课时，确认继续？").setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoading();
                TcpUtil.copyCompositionTask(mTaskId, mSuperHandler);
                dialog.dismiss();
            }
        }).setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
    //已加入班级的学生支持作文发送给老师逻辑
    private void sendCompositionToTeacher(){
        // Posts the task to the selected class group; it requires mCurGroupData to be set, which
        // the confirm button checks.
        showLoading();
        ItgNetSend.itg()
                .builder(2)
                .url("http://api.example/zuowen/classzuowen")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("classid", mCurGroupData.classid)
                .addParam("groupid", "" + mCurGroupData.groupid)
                .addParam("tid", "" + mTaskId)
                .send(new ItgCallback() {
                    @Override
                    public void onFailure(String content) {
                        DLog.e("failed:" + content);
                        // Both callbacks post to mSuperHandler instead of touching views, since
                        // they are not guaranteed to run on the UI thread.
                        DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_FAIE, content, mSuperHandler);

                    }
                    @Override
                    public void onResponse(String content, int id) {
                        DLog.e("ok: " + content);
                        DispatchUtil.sendMessage(SEND_COMPOSITION_TO_TEACHER, "", mSuperHandler);
                    }
                });
    }

    //已加入班级的学生支持作文发送给老师逻辑
    private void getComponsitionGroup(){
        // Fetches the class groups for this task and decides what to show: no classes gives an
        // error, one class opens its groups directly, and several classes open a class picker
        // first.
        showLoading();
        ItgNetSend.itg()
                .builder(1)
                .url("http://api.example/zuowen/zuowengroup")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("tid", "" + mTaskId)
                .send(new ItgCallback() {
                    @Override
                    public void onFailure(String content) {
                        DLog.e("failed:" + content);
                        DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_FAIE, content, mSuperHandler);
                    }
                    @Override
                    public void onResponse(String content, int id) {
                        DLog.e("ok: " + content);

                        try {
                            // The map is stored before branching because the class picker later
                            // looks up the chosen name in it.
                            mClassMap = CompositonGroupData.parse(content);
                            if(mClassMap.size() == 0){
                                // The error text is sent through the shared failure code, so it is
                                // displayed by showError.
                                DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_FAIE, "班级中无作文分组", mSuperHandler);
                            }else if(mClassMap.size() == 1){

                                Iterator<List<CompositonGroupData>> iterator = mClassMap.values().iterator();
                                // A map of size 1 always has a next value, so this posts that
                                // class's group list.
                                if(iterator.hasNext()){
                                    DispatchUtil.sendMessage(MSG_GET_COMPOSITION_GROUP, iterator.next(), mSuperHandler);
                                }
                            }else{
                                DispatchUtil.sendMessage(MSG_GET_COMPOSITION_CLASS, mClassMap.keySet(), mSuperHandler);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_FAIE, "json解析失败", mSuperHandler);
                        }
                    }
                });
    }

    /**
     * Shows the group list dialog. The dialog, its adapter and its listeners are created once and
     * reused, and each call replaces the list and the current selection.
     */
    private void lessonDialog(List<CompositonGroupData> groups){
        if(mLessonDialog == null){
            mLessonDialog = new YqCommonDialog(this, R.style.transparent_dialog);
            View view = LayoutInflater.from(this).
                    inflate(R.layout.dialog_lesson_list,null, false);

            mLessonDialog.setContentView(view);
            mDialogRecclerView = view.findViewById(R.id.recyclerView);
            mLessonAdapter = new LessonListAdapter();
            mDialogRecclerView.setLayoutManager(new LinearLayoutManager(this));
            mDialogRecclerView.setAdapter(mLessonAdapter);
            mTitleView = view.findViewById(R.id.title);
            mLessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single selection: the previous group's flag is cleared before the tapped one
                    // is flagged, and the whole list is redrawn.
                    if(mCurGroupData != null){
                        mCurGroupData.select = false;
                    }
                    mCurGroupData = (CompositonGroupData) adapter.getItem(position);
                    mCurGroupData.select = true;
                    adapter.notifyDataSetChanged();
                }
            });

            view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming without a choice only shows a toast and leaves the dialog open.
                    if(mCurGroupData == null){
                        CToast.showCustomToast(MyCompositionDetailActivity.this, "请选择发送的班级");
                        return;
                    }
                    sendCompositionToTeacher();
                    mLessonDialog.dismiss();
                }
            });
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLessonDialog.dismiss();
                }
            });
        }

        // Resets the choice for the new list, then adopts the first group already flagged as
        // selected, if any.
        mCurGroupData = null;
        for(CompositonGroupData lesson : groups){
            if(lesson.select){
                mCurGroupData = lesson;
                break;
            }
        }
        mLessonAdapter.setNewData(groups);
        // Avoids calling show again when the dialog is already on screen, for example when the
        // class picker re-posts groups.
        if(!mLessonDialog.isShowing()){
            mLessonDialog.show();
        }
    }

    /**
     * Asks which classes the student belongs to. A non-empty JSON array reveals the
     * commit-to-class button; nothing here hides it again.
     */
    private void lookClass(){
        showLoading();
        ItgNetSend.itg()
                .builder(1)
                .url("http://api.example/zuowen/orgclass")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String content, int responseCode) {
                        mSuperHandler.post(() ->{
                            hideLoading();
                        });
                    }

                    @Override
                    public void onWrapResponse(String content) throws JSONException {
                        // Parsing happens on the callback thread, and the parsed array is then
                        // handed to the UI thread through post.
                        JSONArray arr = new JSONArray(content);
                        mSuperHandler.post(() ->{
                            hideLoading();
                            if(arr.length() > 0){
                                mTvCommitToClass.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
    }
}

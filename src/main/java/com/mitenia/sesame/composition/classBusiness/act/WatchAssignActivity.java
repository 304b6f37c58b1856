/*
 * Shows an ongoing exercise as two swipeable pages, the student task page and the question
 * requirements page, with an elapsed-time counter and a button that ends the exercise. initData
 * reads the exercise from the intent bundle, highlights the student tab, starts the counter, and
 * either builds the pages at once or, for other ectype values, first asks TcpUtil for the
 * composition parts. Replies from TcpUtil and from the end-exercise HTTP call come back as
 * messages on mSuperHandler, and handleMessage turns them into pages, errors or a successful
 * finish. Each counter tick increments time, redraws the clock and posts an EventPost on the
 * EventBus every tenth tick.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ax.yqview.YqCommonDialog;
import com.sup.itg.netlib.ItgNetSend;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.WatchAssignPagerAdapter;
import com.mitenia.sesame.composition.classBusiness.data.EventPost;
import com.mitenia.sesame.composition.classBusiness.data.WriteParagraphData;
import com.mitenia.sesame.composition.classBusiness.frg.StudentQuestionFragment;
import com.mitenia.sesame.composition.classBusiness.frg.StudentTaskFragment;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.ObserverAdapter;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.RxJavaUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.PenSimpleView;
import com.mitenia.sesame.composition.databinding.ActivityWatchAssignBinding;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchAssignActivity extends BaseDataBindActivity<ActivityWatchAssignBinding> {
    /**
     * Passed in as "v1"; when parts are requested, its first seven characters are sliced into the
     * request, so it must then be at least seven characters long or substring throws.
     */
    private String v1;
    /**
     * Subscription of the running counter, kept so it can be disposed on restart and in onDestroy.
     */
    private Disposable mDisposable;
    private int mRoomid;
    private int mEcid, mStatus;
    private String mEcname, mEctype;
    /**
     * Stays null until the first initFragment call, which is how that method tells the first build
     * from a later one.
     */
    private List<Fragment> mFragmentList;
    private boolean mIsFinished;
    /**
     * The dialog and its pen view are created once by showConfirmDialog and reused afterwards.
     */
    private YqCommonDialog confirmDialog;
    private PenSimpleView dialogSimpleView;
    private WatchAssignPagerAdapter mPagerAdapter;

    /**
     * 习作的各部分名称
     */
    private String[] mPartName;
    /**
     * Codes sent through mSuperHandler by finishExercise and handled in handleMessage.
     */
    private final int MSG_FINISH_EXERCISE_OK = 3;
    private final int MSG_FINISH_EXERCISE_FAIL = 4;

    /**
     * Page indices: they match the order in which initFragment adds the two fragments, so
     * selected, setCurrentItem and the adapter agree.
     */
    private final int STUDENT = 0, QUESTION = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_assign;
    }

    @Override
    public void initData() {
        // getBundleExtra returns null when the extra is absent, and the next line would then
        // throw.
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        v1 = bundle.getString("v1");
        mRoomid = bundle.getInt("roomid", 0);
        mEcid = bundle.getInt("ecid", 0);
        mEcname = bundle.getString("ecname");
        mIsFinished = bundle.getBoolean("finished");
        mEctype = bundle.getString("ectype");
        mStatus = bundle.getInt("status");
        // Split even when unused; the parts branch reads three pieces, so there mEcname needs at
        // least two dashes, e.g. "a-b-c".
        String[] ecnameParts = mEcname.split("-");

        // Highlights the first tab before any page exists, so the header already matches page 0.
        selected(STUDENT);
        startTimer();
        // A null or empty ectype, "xieju" and "tongbu" all build the pages directly, with no part
        // names.
        if ("xieju".equals(mEctype) || TextUtils.isEmpty(mEctype)) {
            initFragment(null);
        } else if ("tongbu".equals(mEctype)) {
            initFragment(null);
        } else {
            // Loading stays visible until handleMessage, which hides it for any incoming message.
            showLoading();
            /**
             * 请求习作的各部分，结果到达后再创建页面
             */
            StringBuilder sb = new StringBuilder();
            // With v1 "ABCDEFGHIJ" and mEcname "x-y-z" the request becomes
            // "ABC|x_DEFG|y_ABCDEFGHIJ|z".
            sb.append(v1.substring(0, 3)).append("|");
            sb.append(ecnameParts[0]).append("_");
            sb.append(v1.substring(3, 7)).append("|");
            sb.append(ecnameParts[1]).append("_");
            sb.append(v1).append("|");
            sb.append(ecnameParts[2]);
            mSendValue = sb.toString();
            // Pages are built only when MSG_TCP_COMPOSITION_PARTS_SUCCESS reaches handleMessage;
            // MSG_TCP_FAIE only shows an error, leaving the pager without an adapter.
            TcpUtil.getWriteParaghPart(mSendValue, mSuperHandler);
        }
    }

    private String mSendValue;

    @Override
    public void addClick() {
        mDataBindingView.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab header in step when the user swipes instead of tapping a tab.
                selected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 布局中没有tab2、tab3时，直接点击文字切换页面
        if (mDataBindingView.tab2 == null) {
            // Tapping only moves the pager; the header then updates through onPageSelected.
            mDataBindingView.student.setOnClickListener(view -> mDataBindingView.viewpager.setCurrentItem(STUDENT));
            mDataBindingView.question.setOnClickListener(view -> mDataBindingView.viewpager.setCurrentItem(QUESTION));
        } else {
            mDataBindingView.tab2.setOnClickListener(view -> mDataBindingView.viewpager.setCurrentItem(STUDENT));
            mDataBindingView.tab3.setOnClickListener(view -> mDataBindingView.viewpager.setCurrentItem(QUESTION));
        }

        mDataBindingView.back.setOnClickListener(view -> finish());
        // An exercise that is already finished gets no end button.
        if (mIsFinished) {
            mDataBindingView.finishExec.setVisibility(View.GONE);
        }
        // Ending goes through a confirmation dialog before any request is sent.
        mDataBindingView.finishExec.setOnClickListener(v -> showConfirmDialog());
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, including codes this switch ignores.
        hideLoading();
        switch (msg.what) {
            case MSG_FINISH_EXERCISE_OK:
                CToast.showCustomToast(getApplicationContext(), "结束练习成功！");
                // RESULT_OK tells the caller the exercise was ended here.
                setResult(RESULT_OK);
                finish();
                break;
            case ConditionConstant.MSG_TCP_FAIE:
                showError(msg);
                break;
            case MSG_FINISH_EXERCISE_FAIL:
                showError(msg);
                break;
            case ConditionConstant.MSG_TCP_COMPOSITION_PARTS_SUCCESS:
                // Unchecked cast: msg.obj must be a List<WriteParagraphData> for this code.
                initFragment((List<WriteParagraphData>) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Two layout variants: without timerLayout only the label colours swap; with it, icons, label
     * colours and tab backgrounds change too. Positions other than 0 and 1 are ignored.
     */
    private void selected(int position) {
        switch (position) {
            case STUDENT:
                /**
                 * 学生任务
                 */
                if (mDataBindingView.timerLayout == null) {
                    mDataBindingView.student.setTextColor(Color.parseColor("#ff333333"));
                    mDataBindingView.question.setTextColor(Color.parseColor("#ff999999"));
                } else {
                    // This branch assumes that a layout with timerLayout also has tab2, tab3 and
                    // both icon views.
                    mDataBindingView.studentTrip.setImageResource(R.mipmap.student_label_selected);
                    mDataBindingView.questionTrip.setImageResource(R.mipmap.question_icon);
                    mDataBindingView.student.setTextColor(Color.parseColor("#5C5C5C"));
                    mDataBindingView.question.setTextColor(Color.parseColor("#ff93aab3"));
                    mDataBindingView.tab2.setBackgroundColor(Color.parseColor("#ffffff"));
                    mDataBindingView.tab3.setBackgroundColor(Color.parseColor("#ffeef6f9"));
                }
                mDataBindingView.studentBottomLine.setVisibility(View.VISIBLE);
                mDataBindingView.questionBottomLine.setVisibility(View.INVISIBLE);
                break;
            case QUESTION:
                /**
                 * 题目要求
                 */
                if (mDataBindingView.timerLayout == null) {
                    mDataBindingView.student.setTextColor(Color.parseColor("#ff999999"));
                    mDataBindingView.question.setTextColor(Color.parseColor("#ff333333"));
                } else {
                    mDataBindingView.studentTrip.setImageResource(R.mipmap.student_label_selected);
                    mDataBindingView.questionTrip.setImageResource(R.mipmap.question_selected_icon);
                    mDataBindingView.student.setTextColor(Color.parseColor("#ff93aab3"));
                    mDataBindingView.question.setTextColor(Color.parseColor("#5C5C5C"));
                    mDataBindingView.tab2.setBackgroundColor(Color.parseColor("#ffeef6f9"));
                    mDataBindingView.tab3.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                mDataBindingView.questionBottomLine.setVisibility(View.VISIBLE);
                mDataBindingView.studentBottomLine.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops ticks from touching the views after the activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Number of counter ticks so far; saved in onSaveInstanceState so a recreated activity keeps
     * counting from it.
     */
    private int time = 0;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Overwrites the field the running counter increments, so the next tick continues from the
        // saved value, and redraws at once.
        time = savedInstanceState.getInt("time");
        timer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("time", time);
    }

    private void startTimer() {
        // Disposes any earlier subscription so two counters never increment time together.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        RxJavaUtil.timer(1, new ObserverAdapter<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                ++time;
                // Posts on ticks 10, 20, 30 and so on.
                if (time % 10 == 0) {
                    EventBus.getDefault().post(new EventPost());
                }
                timer();
            }
        });
    }

    /**
     * Renders time with two digits per field. Example: 75 gives "01" and "15"; 3725 gives
     * 3725/3600 = 1 and 3725%3600/60 = 2, shown as "01" and "02" with the units switched to hours
     * and minutes.
     */
    private void timer() {
        // Only the layout variant with a timer has these views; otherwise nothing is drawn.
        if (mDataBindingView.timerLayout != null) {
            int minute = 0;
            int second = 0;
            //不足一小时显示分、秒，否则显示时、分；不足两位补0
            if (time >= 3600) {
                minute = time / 3600;
                second = time % 3600 / 60;
                mDataBindingView.minUnit.setText("时");
                mDataBindingView.secondUnit.setText("分");
            } else {
                minute = time / 60;
                second = time % 60;
            }
            if (minute < 10) {
                mDataBindingView.min.setText("0" + minute);
            } else {
                mDataBindingView.min.setText(String.valueOf(minute));
            }
            if (second < 10) {
                mDataBindingView.second.setText("0" + second);
            } else {
                mDataBindingView.second.setText(String.valueOf(second));
            }
        }
    }

    private void finishExercise() {
        showLoading();
        // Marks the exercise for this room and ecid with status "2"; the reply arrives off this
        // call and is forwarded to mSuperHandler.
        ItgNetSend.itg().builder(4)
                .url("https://app.example/zuowen/roomexercise")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("roomid", "" + mRoomid)
                .addParam("ecid", "" + mEcid)
                .addParam("status", "2")
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        // The failure text becomes msg.obj for showError in handleMessage.
                        DispatchUtil.sendMessage(MSG_FINISH_EXERCISE_FAIL, msg, mSuperHandler);
                    }

                    @Override
                    public void onWrapResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int eid = json.optInt("eid");
                            // optInt returns 0 when "eid" is missing, so a reply without it also
                            // counts as success; a nonzero eid dispatches no message.
                            if (eid == 0) {
                                DispatchUtil.sendMessage(MSG_FINISH_EXERCISE_OK, "", mSuperHandler);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparseable replies are reported through the same failure code as
                            // network errors.
                            DispatchUtil.sendMessage(MSG_FINISH_EXERCISE_FAIL, "json格式错误", mSuperHandler);
                        }
                    }
                });
    }

    /**
     * On the first call a null list builds both pages without part names, while a list first
     * copies each partName, e.g. three parts give a three-element array for the question page. Any
     * later call rebuilds both pages and passes null part names, whatever data holds.
     */
    private void initFragment(List<WriteParagraphData> data) {
        if (mFragmentList == null) {
            if (data == null) {
                mFragmentList = new ArrayList<>();
                mFragmentList.add(StudentTaskFragment.newInstance(mEcid, mEctype, mStatus));
                mFragmentList.add(StudentQuestionFragment.newInstance(mEcid, mEctype, null));
                mPagerAdapter = new WatchAssignPagerAdapter(getSupportFragmentManager(), mFragmentList);
                mDataBindingView.viewpager.setAdapter(mPagerAdapter);
                return;
            } else {
                // An empty list yields a zero-length array, not null.
                mPartName = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    mPartName[i] = data.get(i).partName;
                }
                mFragmentList = new ArrayList<>();
                mFragmentList.add(StudentTaskFragment.newInstance(mEcid, mEctype, mStatus));
                mFragmentList.add(StudentQuestionFragment.newInstance(mEcid, mEctype, mPartName));
                mPagerAdapter = new WatchAssignPagerAdapter(getSupportFragmentManager(), mFragmentList);
                mDataBindingView.viewpager.setAdapter(mPagerAdapter);
            }
        } else {
            mFragmentList = new ArrayList<>();
            mFragmentList.add(StudentTaskFragment.newInstance(mEcid, mEctype, mStatus));
            mFragmentList.add(StudentQuestionFragment.newInstance(mEcid, mEctype, null));
            mPagerAdapter = new WatchAssignPagerAdapter(getSupportFragmentManager(), mFragmentList);
            mDataBindingView.viewpager.setAdapter(mPagerAdapter);
        }
    }

    /**
     * 显示确认取消Dialog
     */
    public void showConfirmDialog() {
        // The cancel listener only dismisses, so it is set once with the dialog.
        if (confirmDialog == null) {
            Object[] objects = DialogUtil.getSimplePenDialog(WatchAssignActivity.this, "结束练习", "确认是否立即结束练习？");
            confirmDialog = (YqCommonDialog) objects[0];
            dialogSimpleView = (PenSimpleView) objects[1];
            dialogSimpleView.setCancleClickListener(view -> {
                confirmDialog.dismiss();
            });
        }
        // Set on every call, which replaces the previous confirm listener.
        dialogSimpleView.setConfirmClickListener(view -> {
            // The request is asynchronous; the dialog closes right away while loading shows until
            // a reply message arrives.
            finishExercise();
            confirmDialog.dismiss();
        });
        // Prevents a second show while the dialog is already up.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }
}

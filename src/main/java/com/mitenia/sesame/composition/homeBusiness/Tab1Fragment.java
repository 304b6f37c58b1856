/*
 * Runs the home tab, which fills a banner, an every-day selection list, a "my compositions" or "my
 * classes" block, a match block and a daily-lesson block, each in its own include layout that
 * starts hidden. Most loads go out through TcpUtil with mSuperHandler, and their replies come back
 * to handleMessage keyed by msg.what, which passes the data to Tab1Helper to build the views.
 * Class lists and match data instead come through presenter calls with BaseView callbacks.
 * onResume picks which requests to send based on state kept by earlier replies, and the
 * every-select reply is what triggers the bottom block on a first load. The newcomer lesson reply
 * can open a gift dialog, which leads to an experience-lesson dialog and then to the video screen.
 */
package com.mitenia.sesame.composition.homeBusiness;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ax.yqview.YqCommonDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.abase.view.BaseView;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.interfaces.OnFragmentInteractionListener;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.DialogExperienceLessonTipView;
import com.mitenia.sesame.composition.common.view.DialogGiftPackageView;
import com.mitenia.sesame.composition.homeBusiness.data.MatchData;
import com.mitenia.sesame.composition.homeBusiness.data.NetNewComerLesson;
import com.mitenia.sesame.composition.homeBusiness.data.NetNewcomerLessonData;
import com.mitenia.sesame.composition.homeBusiness.match.JoinMatchActivity;
import com.mitenia.sesame.composition.homeBusiness.match.RankingActivity;
import com.mitenia.sesame.composition.myBusiness.activity.ClassDetailActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCompositionDetailActivity;
import com.mitenia.sesame.composition.myBusiness.activity.TeacherClassActivity;
import com.mitenia.sesame.composition.myBusiness.data.ClassData;
import com.mitenia.sesame.composition.myBusiness.presenter.MatchPersenter;
import com.mitenia.sesame.composition.myBusiness.presenter.TeacherPersenter;
import com.mitenia.sesame.composition.myBusiness.presenter.preInterface.IMatchPersenter;
import com.mitenia.sesame.composition.myBusiness.presenter.preInterface.ITeacherPersenter;
import com.mitenia.sesame.composition.writingBusiness.data.VideoDataWrap;

import java.util.ArrayList;
import java.util.List;

public class Tab1Fragment extends BaseFragment {
    // fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from ARG_PARAM1 in onCreate; when true, each newcomer-lesson reply opens the
     * gift-package dialog.
     */
    private boolean isDialog;
    public static Tab1Fragment newInstance(boolean param1, String param2) {
        // The arguments go into a Bundle through setArguments so they are still there when the
        // system recreates the fragment through the empty constructor.
        Tab1Fragment fragment = new Tab1Fragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * By how handleMessage and the presenters use them: 1 holds the every-day selection, 2 holds
     * compositions or classes, 3 holds the match and 4 holds the daily lesson.
     */
    private RelativeLayout mIncludeLayout1;
    private RelativeLayout mIncludeLayout2;
    private RelativeLayout mIncludeLayout3;
    private RelativeLayout mIncludeLayout4;
    
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvSearchView;
    private ConvenientBanner mConvenientBanner;
    private ImageView mIvTryLesson;
    private LinearLayout mLlEveryDaySelect;
    private LinearLayout mLlDailyLesson;
    
    private ImageView mIvCompositionLayoutBg;
    private LinearLayout mLlMyCompositionLayout;
    private TextView mTvMoreComposition;
    private ImageView mIvEmptyComposition;
    
    private LinearLayout mMatchParent;
    private TextView mJoinMatch;
    private TextView mRanking;
    private ImageView mIvLoadFail;
    
    private OnFragmentInteractionListener mListener;
    
    /**
     * Builds the section views and keeps bannerList and mEverySelectDatas, which onResume and
     * handleMessage read to decide what to request or show.
     */
    private Tab1Helper mHelper;
    
    public Tab1Fragment() {
        // Required empty public constructor
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isDialog = getArguments().getBoolean(ARG_PARAM1);
        }
        // mHelper is created here because initData, onResume and handleMessage all call it.
        mHelper = new Tab1Helper();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1;
    }
    
    @Override
    public void initView(View parentView) {
        mIncludeLayout1 = parentView.findViewById(R.id.includeLayout1);
        mIncludeLayout2 = parentView.findViewById(R.id.includeLayout2);
        mIncludeLayout3 = parentView.findViewById(R.id.includeLayout3);
        mIncludeLayout4 = parentView.findViewById(R.id.includeLayout4);
        mRefreshLayout = parentView.findViewById(R.id.refreshLayout);
        mTvSearchView = parentView.findViewById(R.id.tvSearchView);
        mConvenientBanner = parentView.findViewById(R.id.convenientBanner);
        mIvTryLesson = parentView.findViewById(R.id.ivTryLesson);
        mLlEveryDaySelect = parentView.findViewById(R.id.llEveryDaySelect);
        mLlDailyLesson = parentView.findViewById(R.id.llDailyLesson);
        mIvCompositionLayoutBg = parentView.findViewById(R.id.ivCompositionLayoutBg);
        mLlMyCompositionLayout = parentView.findViewById(R.id.llMyCompositionLayout);
        mTvMoreComposition = parentView.findViewById(R.id.tvMoreComposition);
        mIvEmptyComposition = parentView.findViewById(R.id.ivEmptyComposition);
        mMatchParent = parentView.findViewById(R.id.matchParent);
        mJoinMatch = parentView.findViewById(R.id.joinMatch);
        mRanking = parentView.findViewById(R.id.ranking);
        mIvLoadFail = parentView.findViewById(R.id.ivLoadFail);
        
        // Every section starts hidden and stays so until its data arrives; ivLoadFail is made
        // visible only by MSG_TCP_EVERY_SELECT_FAIL.
        mIvLoadFail.setVisibility(View.GONE);
        
        mIncludeLayout1.setVisibility(View.GONE);
        mIncludeLayout2.setVisibility(View.GONE);
        mIncludeLayout3.setVisibility(View.GONE);
        mIncludeLayout4.setVisibility(View.GONE);
        mLlEveryDaySelect.removeAllViews();
    }
    
    @Override
    public void addClick() {
        mIvLoadFail.setOnClickListener(v -> {
            // Retries only the every-select load; the reply goes through handleMessage like the
            // first load.
            TcpUtil.getEverySelect(mSuperHandler);
        });
        mTvMoreComposition.setOnClickListener(v -> {
            // The same role check as getBottomData, so the "more" link matches the list shown:
            // teachers go to their classes, other roles to their compositions.
            if ("teacher".equals(Pref.getRole())) {
                SkipUtil.gotoCommonActivity(getActivity(), TeacherClassActivity.class);
            } else {
                SkipUtil.gotoMyCompositionActivity(getActivity());
            }
        });
        mIvTryLesson.setOnClickListener(v -> {
            // Ignored until a newcomer-lesson reply has set currentNetNewcomerLessonData; the
            // reply to this request is MSG_TCP_GET_NEW_LESSON_STAR_SUCCESS, which opens the
            // experience dialog.
            if (currentNetNewcomerLessonData != null) {
                showLoading();
                TcpUtil.getNewLessonInfo(currentNetNewcomerLessonData.getLevelID(),mSuperHandler);
            }
        });
        mTvSearchView.setOnClickListener(v -> {
            if (getActivity()!=null) {
                SkipUtil.gotoSearchActivity(getActivity());
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the every-select and match data; the banner and
                // newcomer lesson are not asked for again.
                TcpUtil.getEverySelect(mSuperHandler);
                requestMatchActivity();
                // The spinner is stopped at once instead of waiting for the replies; MSG_TCP_FAIE
                // and MSG_TCP_GENERAL_SUCCESS call finishRefresh again when they arrive.
                refreshLayout.finishRefresh();
            }
        });
        mJoinMatch.setOnClickListener(v -> {
            // mMatchData is set only by a successful pullMatchActivity, so taps before that do
            // nothing.
            if (mMatchData!=null){
                Intent intent = new Intent(getActivity(), JoinMatchActivity.class);
                intent.putExtra("matid",mMatchData.matid);
                startActivity(intent);
            }
        });
        mRanking.setOnClickListener(v -> {
            if (mMatchData!=null){
                Intent intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("matid",mMatchData.matid);
                startActivity(intent);
            }
        });
    }
    
    @Override
    public void initData() {
        if (mLlEveryDaySelect!=null){
            mLlEveryDaySelect.removeAllViews();
        }
        showLoading();
        // The default banner stays until MSG_TCP_GET_BANNER_SUCCESS hands real items to setBanner.
        mHelper.setDefaultBanner(mConvenientBanner);
    }
    
    private void gotoVideoActivity(NetNewcomerLessonData data) {
        Bundle bundle = new Bundle();
        // The value joins id|name pairs with underscores; for example, category 1 "A", subcategory
        // 2 "B" and level 3 "C" give "1|A_2|B_3|C".
        bundle.putString("intent_extra_sendvalue",data.getCateID() + "|" + data.getCateName() + "_" +data.getSubcateID() + "|" + data.getSubcateName() + "_" + data.getLevelID() + "|" +data.getLevelName());
        bundle.putString("extra_level_id", data.getLevelID());
        bundle.putBoolean("lesson_free",true);
        bundle.putString("intent_extra_display_title",data.getSubcateName());
        SkipUtil.gotoVideoActivity(getActivity(),bundle);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener fails at once;
        // the reference is cleared again in onDetach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                                               + " must implement OnFragmentInteractionListener");
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Until a newcomer lesson is stored, both the newcomer and every-select loads are sent,
        // and the every-select reply then calls getBottomData. If the newcomer list came back
        // empty, the field stays null and both loads repeat on every resume. After that, a resume
        // only refreshes the bottom block.
        if (currentNetNewcomerLessonData == null){
            TcpUtil.getNewcomerLesson(mSuperHandler);
            TcpUtil.getEverySelect(mSuperHandler);
        }else {
            getBottomData();
        }
        // The banner is fetched only while the helper holds no bannerList, but the match block is
        // requested on every resume.
        if (mHelper.bannerList == null){
            TcpUtil.getBannerInfo(mSuperHandler);
        }
        requestMatchActivity();
    }
    
    private void getBottomData() {
        // The teacher path fills the block through TeacherPersenter's callback. Other roles go
        // through TcpUtil.getAllTask, whose reply arrives as MSG_TCP_GENERAL_SUCCESS.
        if ("teacher".equals(Pref.getRole())) {
            //如果是老师登录，则查询班级列表信息
            
            mIvCompositionLayoutBg.setBackgroundResource(R.mipmap.tab1_my_class);
            mIvEmptyComposition.setImageResource(R.mipmap.tab1_empty_class);
            
            requestClass();
        } else {
            mIvCompositionLayoutBg.setBackgroundResource(R.mipmap.home_my_composition_icon);
            mIvEmptyComposition.setImageResource(R.mipmap.home_composition_empty);
            TcpUtil.getAllTask(mSuperHandler);
        }
    }
    
    /**
     * Inflated class rows are kept by index and reused on later loads instead of inflating new
     * ones; since at most three rows are shown, the cache grows to at most three views.
     */
    private List<View> mClassCacheView = new ArrayList<>();
    private ITeacherPersenter mTeacherPersenter;
    
    private void requestClass(){
        if (mTeacherPersenter == null){
            mTeacherPersenter = new TeacherPersenter(mSuperHandler);
        }
        mTeacherPersenter.pullClassList(new BaseView<List<ClassData>>() {
            @Override
            public void success(List<ClassData> list) {
                
                mIncludeLayout2.setVisibility(View.VISIBLE);
                
                //去掉最后一项
                list.remove(list.size() - 1);
                
                if (list != null && !list.isEmpty()){
                    mIvEmptyComposition.setVisibility(View.GONE);
                    mLlMyCompositionLayout.setVisibility(View.VISIBLE);
                    // For example, five classes from the server become four after the last is
                    // removed, and then only the first three are shown.
                    if (list.size() > 3) {
                        list = list.subList(0, 3);
                    }
                    // The cached rows must be detached before they are added again, since a view
                    // with a parent cannot be added to another ViewGroup.
                    mLlMyCompositionLayout.removeAllViews();
                    int index = 0;
                    for (ClassData data : list) {
                        View view = null;
                        if (mClassCacheView.size() > index) {
                            view = mClassCacheView.get(index);
                        } else {
                            view = LayoutInflater.from(getContext()).inflate(R.layout.home_my_class_item, null, false);
                            mClassCacheView.add(view);
                        }
                        mLlMyCompositionLayout.addView(view);
                        // The listener is set again on each pass so that a reused row opens the
                        // class it now shows, not the one it showed before.
                        view.setOnClickListener(v->{
                            Bundle bundle = new Bundle();
                            bundle.putString("classId",data.classId);
                            bundle.putString("className",data.className);
                            SkipUtil.gotoCommonActivity(getActivity(),ClassDetailActivity.class,bundle);
                        });
                        TextView tvContent = view.findViewById(R.id.tvContent);
    
                        // The font is loaded from assets again for every row on every load.
                        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "yangrendong_shiti.ttf");
                        tvContent.setTypeface(typeface);
                        
                        TextView tvLabel = view.findViewById(R.id.tv_label1);
                        View vLine = view.findViewById(R.id.vLine1);
                        tvContent.setText(data.className);
                        tvLabel.setText("班级号："+data.classId);
                        
                        // Only the last row hides its divider: with three rows lastIndex is 2, so
                        // rows 0 and 1 keep the line.
                        int lastIndex = list.size()-1;
                        vLine.setVisibility(lastIndex == index ? View.GONE : View.VISIBLE);
                        index++;
                    }
                }else {
                    mIvEmptyComposition.setVisibility(View.VISIBLE);
                    mLlMyCompositionLayout.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void empty(String msg) {
                
                // An empty class list still shows block 2, with the empty image in place of the
                // rows.
                mIncludeLayout2.setVisibility(View.VISIBLE);
                
                mIvEmptyComposition.setVisibility(View.VISIBLE);
                mLlMyCompositionLayout.removeAllViews();
                mLlMyCompositionLayout.setVisibility(View.GONE);
            }
            
            // Errors change nothing, so block 2 keeps whatever it showed before.
            @Override
            public void onError(String msg) {
            
            }
            
            @Override
            public void showLoading() {
                Tab1Fragment.this.showLoading();
            }
            
            @Override
            public void hideLoading() {
                Tab1Fragment.this.hideLoading();
            }
        });
        
    }
    
    private IMatchPersenter mMatchPersenter;
    private MatchData mMatchData;
    /**
     * Loads in two steps: first the current match, then that match's compositions. mMatchData is
     * stored before the second step, so the join and ranking buttons work even if the composition
     * list comes back empty.
     */
    private void requestMatchActivity(){
        if (mMatchPersenter == null){
            mMatchPersenter = new MatchPersenter(mSuperHandler);
        }
        mMatchPersenter.pullMatchActivity(new BaseView<MatchData>() {
            @Override
            public void success(MatchData matchData) {
                mMatchData = matchData;
                
                // The compositions are asked for with the matid just received and the fixed
                // arguments "1" and "3"; only a success shows block 3.
                mMatchPersenter.getAllMatchComposition(matchData.matid, "1", "3", new BaseView<List<MatchData.MatchInfo>>() {
                    @Override
                    public void success(List<MatchData.MatchInfo> list) {
                        mIncludeLayout3.setVisibility(View.VISIBLE);
                        mHelper.createMatchLayout(mMatchParent,list,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each clickable item carries its MatchInfo as the view tag. A tap
                                // on zanNum raises the count locally, for example "12" to "13",
                                // and then sends the vote; a tap on anything else opens that
                                // composition's detail. Integer.valueOf throws if vote is not
                                // numeric.
                                MatchData.MatchInfo info = (MatchData.MatchInfo) v.getTag();
                                if (v.getId() == R.id.zanNum){
                                    //赞
                                    TextView textView = (TextView) v;
                                    int vote = Integer.valueOf(info.vote) + 1;
                                    info.vote = String.valueOf(vote);
                                    textView.setText(info.vote);
                                    voteComposition(matchData.matid,String.valueOf(info.tid));
                                }else{
                                    Bundle bundle = new Bundle();
                                    bundle.putString("word_num", null);
                                    bundle.putInt("intent_extra_task_id", info.tid);
                                    bundle.putInt("composition_type", ConditionConstant.FLAG_USER_COMPOSITION);
                                    SkipUtil.gotoCommonActivity(getActivity(),MyCompositionDetailActivity.class,bundle);
                                }
                            }
                        },getActivity());
                    }
                    
                    @Override
                    public void empty(String msg) {
                        mIncludeLayout3.setVisibility(View.GONE);
                        // Hides the match block and tells the user there is no match data.
                        CToast.showCustomToast(getContext(),"没有比赛数据");
                    }
                    
                    @Override
                    public void onError(String msg) {
                    
                    }
                    
                    @Override
                    public void showLoading() {
                    
                    }
                    
                    @Override
                    public void hideLoading() {
                    
                    }
                });
            }
            
            @Override
            public void empty(String msg) {
                // With no current match, block 3 is hidden, but mMatchData is not cleared and
                // keeps any earlier match.
                mIncludeLayout3.setVisibility(View.GONE);
            }
            
            @Override
            public void onError(String msg) {
            
            }
            
            @Override
            public void showLoading() {
            
            }
            
            @Override
            public void hideLoading() {
            
            }
        });
        
    }
    
    private void voteComposition(String matId,String taskId){
        // A successful vote needs no change, since the count was already raised on tap. On error
        // the message is shown and the whole match block is loaded again, which replaces the
        // raised count with the server's.
        mMatchPersenter.voteComposition(matId, taskId, new BaseView<String>() {
            @Override
            public void success(String s) {
            
            }
            
            @Override
            public void empty(String msg) {
            
            }
            
            @Override
            public void onError(String msg) {
                CToast.showCustomToast(getContext(),msg);
                requestMatchActivity();
            }
            
            @Override
            public void showLoading() {
            
            }
            
            @Override
            public void hideLoading() {
            
            }
        });
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // The replies to the TcpUtil requests arrive here, and each case hides the spinner it
        // needs to and hands msg.obj to the matching builder.
        switch (msg.what){
        case ConditionConstant.MSG_TCP_FAIE:
            hideLoading();
            // A failure of any request also ends a pull-to-refresh and passes the message to
            // showError.
            mRefreshLayout.finishRefresh();
            showError(msg);
            break;
        case ConditionConstant.MSG_TCP_EVERY_SELECT:
            hideLoading();
            mHelper.createEverySelectView((List)msg.obj,mIncludeLayout1,mLlEveryDaySelect,getActivity());
            // Every-select success is what loads the bottom block on a first load, and ivLoadFail
            // is hidden only if the helper ended up with at least one item.
            getBottomData();
            if (mHelper.mEverySelectDatas != null && mHelper.mEverySelectDatas.size() > 0){
                mIvLoadFail.setVisibility(View.GONE);
            }
            break;
        case ConditionConstant.MSG_TCP_EVERY_SELECT_FAIL:
            hideLoading();
            mIvLoadFail.setVisibility(View.VISIBLE);
            break;
        case ConditionConstant.MSG_TCP_GENERAL_SUCCESS:
            hideLoading();
            mRefreshLayout.finishRefresh();
            mHelper.createMyCompositionView((List)msg.obj,mIncludeLayout2,mIvEmptyComposition,
                    mLlMyCompositionLayout,getActivity());
            break;
        case ConditionConstant.MSG_TCP_GET_BANNER_SUCCESS:
            // The banner reply does not call hideLoading, since initData's spinner is closed by
            // the other replies.
            mHelper.setBanner((List)msg.obj,mConvenientBanner,getActivity());
            break;
        case ConditionConstant.MSG_TCP_DAILY_LESSON:
            hideLoading();
            mHelper.createDailyLessonView((VideoDataWrap)msg.obj,
                mIncludeLayout4,mLlDailyLesson,getActivity());
            break;
        case ConditionConstant.MSG_TCP_GET_NEWCOMER_LESSON_SUCCESS:
            if (msg.obj != null){
                List<NetNewcomerLessonData> list = (List<NetNewcomerLessonData>) msg.obj;
                if (list.size() > 0){
                    // Only the first lesson is kept. The try-lesson image is shown for any
                    // non-null list, even an empty one, and the gift dialog opens on every such
                    // reply while isDialog is true.
                    currentNetNewcomerLessonData = list.get(0);
                   
                }
                mIvTryLesson.setVisibility(View.VISIBLE);
               
                if (isDialog){
                    showGiftPackage();
                }
            }
            break;
        case ConditionConstant.MSG_TCP_GET_NEW_LESSON_STAR_SUCCESS:
            hideLoading();
            showExperienceDialog((List<NetNewComerLesson>)msg.obj);
            break;
        }
    }
    
    private YqCommonDialog dialogExperience;
    private DialogExperienceLessonTipView experienceLessonTipView;
    private void showExperienceDialog(List<NetNewComerLesson> data){
        // The dialog and its view are built once and reused, and the confirm listener is set again
        // on each show. confirm reads currentNetNewcomerLessonData, which was non-null when this
        // request was sent.
        if (data == null) return;
        if (dialogExperience == null){
            Object[] experienceDialog = DialogUtil.getExperienceLessonDialog(getActivity());
            dialogExperience = (YqCommonDialog) experienceDialog[0];
            experienceLessonTipView = (DialogExperienceLessonTipView) experienceDialog[1];
        }
        experienceLessonTipView.setList(data);
        experienceLessonTipView.setOnDialogClickListener(new OnDialogClickListenerAdapter(){
            @Override
            public void confirm(String levelName) {
                // Records the chosen level name before opening the free lesson video, then closes
                // the dialog.
                TcpUtil.setNewcomerExampleLevel(currentNetNewcomerLessonData.getLevelID(),levelName);
                
                gotoVideoActivity(currentNetNewcomerLessonData);
                
                dialogExperience.dismiss();
            }
        });
        dialogExperience.show();
    }
    
    private YqCommonDialog giftDilaog;
    private DialogGiftPackageView dialogGiftPackageView;
    private NetNewcomerLessonData currentNetNewcomerLessonData;
    private void showGiftPackage() {
        // Built on the first call only. Its button sends the same lesson-info request as
        // ivTryLesson, and the reply opens the experience dialog.
        if (giftDilaog == null) {
            Object[] giftPackageDialog = DialogUtil.getGiftPackageDialog(getActivity());
            giftDilaog = (YqCommonDialog) giftPackageDialog[0];
            dialogGiftPackageView = (DialogGiftPackageView) giftPackageDialog[1];
            dialogGiftPackageView.findViewById(R.id.ivGetGift).setOnClickListener(v -> {
                //弹出选择领取体验课界面
                if (currentNetNewcomerLessonData !=null){
                    showLoading();
                    TcpUtil.getNewLessonInfo(currentNetNewcomerLessonData.getLevelID(),mSuperHandler);
                }
                giftDilaog.dismiss();
            });
            
        }
        // The first-login flag is cleared each time the gift dialog is shown.
        Pref.setFirstLogin(false);
        giftDilaog.show();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The banner rotates only while the fragment is started, so rotation stops in onStop.
        if (mConvenientBanner!=null){
            mConvenientBanner.startTurning();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (mConvenientBanner!=null){
            mConvenientBanner.stopTurning();
        }
    }
    
    @Override
    public void onDestroy() {
        // The selection rows are removed before the base class tears down.
        if (mLlEveryDaySelect!=null){
            mLlEveryDaySelect.removeAllViews();
        }
        super.onDestroy();
    }
}

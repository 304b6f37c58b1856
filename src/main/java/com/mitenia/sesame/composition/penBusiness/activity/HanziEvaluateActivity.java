/*
 * Shows the evaluation of one handwritten Chinese character. The word and book number come from
 * the intent, and the evaluation JSON and pen dots come from MemCache. parseEvalResult turns them
 * into row lists for the overall, shape, structure and stroke tabs and caches them in mListMap by
 * tab index. The same parse builds the smoothed pen path in mPathBuilder and posts a message that
 * fills mPathBuilderNorm, whose scale depends on the bounds stored by calcHwrShowRectAndBias. View
 * updates go through mSuperHandler messages handled in handleMessage, and switchTab swaps the path
 * builder and display geometry that the signature view uses.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afpensdk.structure.AFDot;
import com.afpensdk.structure.DotType;
import com.ax.yqview.YqCommonDialog;
import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.abase.fragment.BaseDatabindFragment;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.life.LifecycleCallbackImp;
import com.mitenia.sesame.composition.common.util.manager.MemCache;
import com.mitenia.sesame.composition.common.util.manager.UpdateApkManager;
import com.mitenia.sesame.composition.common.view.ApkDownloadView;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.databinding.ActivityHanziEvaluateBinding;
import com.mitenia.sesame.composition.myBusiness.adapter.FunctionSettingAdapter;
import com.mitenia.sesame.composition.penBusiness.Bluetooth;
import com.mitenia.sesame.composition.penBusiness.PathBuilder;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;
import com.mitenia.sesame.composition.penBusiness.PenHttp;
import com.mitenia.sesame.composition.penBusiness.data.WordGradeData;
import com.mitenia.sesame.composition.penBusiness.fragment.HanziEvaluateFragment;
import com.mitenia.sesame.composition.penBusiness.utils.DictationbookSeparator;
import com.mitenia.sesame.composition.penBusiness.utils.HandwritingbookSeparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the base activity for mDataBindingView, mSuperHandler, showLoading, hideLoading and
 * showError, none of which is declared here.
 */
public class HanziEvaluateActivity extends BaseDataBindActivity<ActivityHanziEvaluateBinding> {

    /**
     * Message codes for mSuperHandler. handleMessage acts on MSG_GET_EVALUATION_OK,
     * MSG_UPDATE_HILIGHT, MSG_SHOW_SCORE, MSG_SHOW_HWR and the literal error code -10000.
     */
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_FINISH = 4;
    private static final int MSG_FAIL = 3;
    private static final int MSG_SEARCH_WORD_OK = 12;

    private static final int DELEAY_CHECK_APP = 1;

    private static final int MSG_GET_EVALUATION_OK = 10;
    private static final int MSG_UPDATE_HILIGHT = 11;
    private static final int MSG_SHOW_SCORE = 13;
    private static final int MSG_SHOW_HWR = 14;

    private UpdateApkManager mUpdateApkManager;

    private YqCommonDialog dialog;
    private ApkDownloadView apkDownloadView;
    private List<FunctionSettingAdapter.FunctionSettingData> mFunctionSettingDatas = new ArrayList<>();
    private String apkDownloadLink="";

    private RecyclerView mItemRecyclerView;

    private ImageView mIvBack;

    private TextView mQuitAccount;
    private YqCommonDialog quitDialog;
    private ImageView mConnect;
    private TextView mTvTitle;

    private Bluetooth mBluetooth;

    private Typeface mWordFont;
    private TabAdapter mTabAdapter;
    private HanziEvaluateFragment tab0Fragment;
    private HanziEvaluateFragment tab1Fragment;
    private HanziEvaluateFragment tab2Fragment;
    private HanziEvaluateFragment tab3Fragment;
    private BaseFragment currentTabFragment;

    /**
     * Raw evaluation JSON. While it is null or empty, parseEvalResult returns at once and posts
     * nothing.
     */
    private String mEvalResult;

    /**
     * mPathBuilder holds the smoothed pen dots for tabs 0 and 1. mPathBuilderNorm normally holds
     * those dots plus the inserted end dots, scaled to a grid square, for tabs 2 and 3.
     */
    private PathBuilder mPathBuilder;
    private PathBuilder mPathBuilderNorm;
    /**
     * Size and offset of the standard-character box in dot units. They are set by
     * calcHwrShowRectAndBias and read by switchTab and the MSG_SHOW_HWR scale, and they stay 0
     * until a parse reaches that call.
     */
    private int mDotWidthBarrier;
    private int mDotHeightBarrier;
    private int mDotBiasX;
    private int mDotBiasY;

    private int mCurSelectTab = 0;
    /**
     * Row lists keyed by tab index 0 to 3. Once a key is filled, parseEvalResult answers from here
     * without parsing again.
     */
    private SparseArray<List<WordGradeData>> mListMap = new SparseArray<>();

    /**
     * Chinese numerals that label radicals by seqNo, which starts at 1. Index 15 is the highest,
     * so labels exist for up to fifteen radicals.
     */
    private String[] mSeqnoCnArray = {"零", "一", "二", "三", "四", "五",
            "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五"};

    /**
     * When this equals BOOK_HWR_CN_ID, HandwritingbookSeparator is used; otherwise
     * DictationbookSeparator is used.
     */
    private int mBookNo;
    /**
     * The character being evaluated. It is shown in the header and passed to PenHttp.searchWords
     * when the signature view is tapped.
     */
    String mWord;

    /**
     * Overridden with an empty body; initData sets the status bar itself.
     */
    @Override
    public void setStatusBarColor() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hanzi_evaluate;
    }

    @Override
    public void initData() {
        // Lays content out under the status bar with dark status icons, to match the transparent
        // bar set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Loads the bundled TTF asset on every initData call and applies it to the header word.
        mWordFont = Typeface.createFromAsset(getAssets(), "simkai.ttf");
        mDataBindingView.word.setTypeface(mWordFont);
        mWord = this.getIntent().getStringExtra("word");
        // Falls back to BOOK_COMPOSITION_ID when the intent carries no book_no.
        mBookNo = this.getIntent().getIntExtra("book_no", PenClientCtrl.BOOK_COMPOSITION_ID);
        mDataBindingView.word.setText(mWord);

        // Both builders start at scale 1. MSG_SHOW_HWR later replaces the scale of
        // mPathBuilderNorm.
        mPathBuilder = new PathBuilder(1.0f);
        mPathBuilderNorm = new PathBuilder(1.0f);
        mDataBindingView.signatureView.setPathBuilder(mPathBuilder);
        // Normal strokes are drawn black at width 6, and the range set by updateHilight is drawn
        // red at width 10.
        mDataBindingView.signatureView.configPaint(Color.BLACK, 6);
        mDataBindingView.signatureView.configHilightPaint(Color.RED, 10);

        // Must be read before the parseEvalResult call below, which returns at once if this is
        // empty.
        mEvalResult = (String) MemCache.getAndRemoveCache("hanzi_eval");

        // One fragment per tab, created with its index. The adapter returns them by ViewPager
        // position, so a position equals its mListMap key.
        tab0Fragment = HanziEvaluateFragment.newInstance(0);
        tab1Fragment = HanziEvaluateFragment.newInstance(1);
        tab2Fragment = HanziEvaluateFragment.newInstance(2);
        tab3Fragment = HanziEvaluateFragment.newInstance(3);

        mTabAdapter = new TabAdapter(getSupportFragmentManager(), tab0Fragment, tab1Fragment, tab2Fragment, tab3Fragment);
        mDataBindingView.viewpager.setAdapter(mTabAdapter);

        // Parses everything once and posts MSG_GET_EVALUATION_OK with tab 0's list. handleMessage
        // uses that message only to hide loading and redraw.
        parseEvalResult(0, mSuperHandler, MSG_GET_EVALUATION_OK);
    }


    @Override
    public void addClick() {

        // Back and rewrite both just close the activity.
        mDataBindingView.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Selecting a page, by swipe or by the tab buttons below, is the only path into switchTab.
        // The initial page 0 does not fire onPageSelected, so the first display comes from
        // initData and parseEvalResult.
        mDataBindingView.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        // setCurrentItem fires onPageSelected only when the page actually changes, so tapping the
        // current tab has no further effect.
        mDataBindingView.tab0.setOnClickListener((view) -> mDataBindingView.viewpager.setCurrentItem(0));
        mDataBindingView.tab1.setOnClickListener((view) -> mDataBindingView.viewpager.setCurrentItem(1));
        mDataBindingView.tab2.setOnClickListener((view) -> mDataBindingView.viewpager.setCurrentItem(2));
        mDataBindingView.tab3.setOnClickListener((view) -> mDataBindingView.viewpager.setCurrentItem(3));

        mDataBindingView.rewrite.setOnClickListener((view) -> {
            finish();
        });

        // Tapping the drawn character looks the word up and, if it exists, opens a web card for
        // it.
        mDataBindingView.signatureView.setOnClickListener(view -> {
            showLoading();
            PenHttp.searchWords(mWord, "chinese", new ItgCallback() {
                @Override
                public void onFailure(String errorMsg) {
                    hideLoading();
                    // Sent as message -10000 so that handleMessage hides loading and shows the
                    // error on the handler's thread.
                    DispatchUtil.sendMessage(-10000, errorMsg, mSuperHandler);
                }

                @Override
                public void onResponse(String response, int id) {
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optBoolean gives false when exist is absent, so a missing flag counts as
                        // not found.
                        if(jsonObject.optBoolean("exist") == false){
                            mSuperHandler.obtainMessage(-10000, "未找到释义，请确认字词拼写是否有误，或是否为常用字词").sendToTarget();
                            return;
                        }

                        String entityType = jsonObject.optString("entitytype");
                        // The card address combines the user id and session key from Pref, the
                        // word, and the entitytype from the reply.
                        String url = "https://wordcard.example/hanyu_sp/?tid=" + Pref.getUid() + "&skey=" + Pref.getSkey() + "&entityname=" + mWord
                                + "&entitytype=" + entityType + "&propname=" + "含义";
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", url);
                        bundle.putString("web_title", "字词卡片");
                        SkipUtil.gotoWebActivity(HanziEvaluateActivity.this, bundle, 0);
                    } catch (JSONException e) {
                        // A malformed reply is only logged; loading was already hidden above.
                        e.printStackTrace();
                    }
                }
            });

        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_EVALUATION_OK:
                // Comes from the initData parse. The list in msg.obj is not used here.
                hideLoading();
                mDataBindingView.signatureView.invalidate();
                break;
            case MSG_UPDATE_HILIGHT:
                // arg1 and arg2 carry the start and end passed to updateHilight.
                mDataBindingView.signatureView.setHilightRange(msg.arg1, msg.arg2);
                mDataBindingView.signatureView.invalidate();
                break;
            case MSG_SHOW_SCORE:
                // arg1 is the FinalScore posted by parseEvalResult.
                mDataBindingView.overallScore.setText(msg.arg1 + "");
                break;
            case MSG_SHOW_HWR:
                // The scale maps the larger side of the standard box onto one grid square of the
                // current book. For example, if getSquareWidth returns 120 and the box is 60 by
                // 40, the scale is 120 / 60 = 2.0.
                if(mBookNo == PenClientCtrl.BOOK_HWR_CN_ID){
                    mPathBuilderNorm.setScaleFactor(1.0f * HandwritingbookSeparator.getSquareWidth() / (mDotWidthBarrier > mDotHeightBarrier ? mDotWidthBarrier : mDotHeightBarrier));
                }else{
                    mPathBuilderNorm.setScaleFactor(1.0f * DictationbookSeparator.getSquareWidth() / (mDotWidthBarrier > mDotHeightBarrier ? mDotWidthBarrier : mDotHeightBarrier));
                }
                // msg.obj is listNewDots, the smoothed dots plus the inserted end dots. Stroke and
                // radical dot ranges are indices into this path.
                mPathBuilderNorm.calculateAllDotPath((List<AFDot>)msg.obj);
                mDataBindingView.signatureView.invalidate();
                break;
            // Error code posted by the word lookup, either on failure or when the word is not
            // found.
            case -10000:

                hideLoading();
                showError(msg);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Builds the quit dialog once and reuses it. DialogUtil.getDialog returns the dialog at index
     * 0 and its content view at index 1.
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            Object[] objs = DialogUtil.getDialog(HanziEvaluateActivity.this);
            quitDialog = (YqCommonDialog) objs[0];
            DialogView dialogTip = (DialogView) objs[1];
            dialogTip.setDialogType(1);
            dialogTip.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
                @Override
                public void confirm() {
                    // Clears the stored login state, then logs out of the TCP service and opens
                    // the login screen.
                    Pref.setAutoLogin(false);
                    Pref.setLoginMode("");
                    Pref.setUid(0);
                    Pref.setPwd("");
                    Pref.setWeiXinUnionid("");
                    TcpServiceManager.instance().logout();
                    SkipUtil.gotoLoginActivity(HanziEvaluateActivity.this, true);
                    quitDialog.dismiss();
                    LifecycleCallbackImp.killAllActivity();
                }

                @Override
                public void cancel() {
                    quitDialog.dismiss();
                }
            });
        }
        quitDialog.show();
    }

    /**
     * Switches the signature view between the two path builders. Tabs 2 and 3 show the normalized
     * character against the standard box; tabs 0 and 1 show the smoothed pen path in its grid
     * cell.
     */
    private void switchTab(int pos) {
        mCurSelectTab = pos;

        updateSelectTab(mDataBindingView.overall, mDataBindingView.overallLine, pos == 0);
        updateSelectTab(mDataBindingView.wordShape, mDataBindingView.wordShapeLine, 1 == pos);
        updateSelectTab(mDataBindingView.structGrade, mDataBindingView.structGradeLine, 2 == pos);
        updateSelectTab(mDataBindingView.strokeGrade, mDataBindingView.strokeGradeLine, 3 == pos);

        if (pos == 2 || pos == 3) {
            // If MSG_SHOW_HWR has not filled the normalized builder yet, it is filled from
            // mPathBuilder's dots instead.
            if (!mPathBuilderNorm.hasDot()) {
                mPathBuilderNorm.calculateAllDotPath(mPathBuilder.getAllDots());
            }
            mDataBindingView.signatureView.setPathBuilder(mPathBuilderNorm);
            mDataBindingView.signatureView.setDrawMode(4);
            // Passes zoom 1.3, the standard box size as the display size, and the bias from
            // calcHwrShowRectAndBias as the origin.
            mDataBindingView.signatureView.setDotDisplay(1.3f, mDotWidthBarrier, mDotHeightBarrier, mDotBiasX, mDotBiasY);
            mDataBindingView.signatureView.invalidate();
        } else {
            mDataBindingView.signatureView.setPathBuilder(mPathBuilder);
            mDataBindingView.signatureView.setDrawMode(3);
            // Tabs 0 and 1 use zoom 1.2, framed on the grid cell that holds the character.
            resetTab1SignatureDisplay();
            mDataBindingView.signatureView.invalidate();
        }
    }

    /**
     * Passes the centre of the dot bounding box to the book's calcPosition and uses the returned
     * rect as the display window.
     */
    private void resetTab1SignatureDisplay() {
        Rect rect;
        // The shift halves the sum; for example, left 100 and right 301 give 401 >> 1 = 200. The
        // dictation rect is computed first and replaced for the handwriting book.
        rect = DictationbookSeparator.calcPosition((mPathBuilder.getDotLeft() + mPathBuilder.getDotRight()) >> 1
                , (mPathBuilder.getDotTop() + mPathBuilder.getDotBottom()) >> 1);
        if(mBookNo == PenClientCtrl.BOOK_HWR_CN_ID){
            rect = HandwritingbookSeparator.calcPosition((mPathBuilder.getDotLeft() + mPathBuilder.getDotRight()) >> 1
                    , (mPathBuilder.getDotTop() + mPathBuilder.getDotBottom()) >> 1);
        }
        // The rect's width and height become the display size, and its top-left corner becomes the
        // origin.
        mDataBindingView.signatureView.setDotDisplay(1.2f, rect.right - rect.left, rect.bottom - rect.top, rect.left, rect.top);
    }

    /**
     * A selected tab gets the first colour and a visible underline. INVISIBLE keeps the
     * underline's space, so the labels do not shift.
     */
    private void updateSelectTab(TextView tv, View line, boolean isSelect) {
        tv.setTextColor(Color.parseColor(isSelect ? "#FFEB8554" : "#FF797986"));
        line.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The result is posted to callback with what set to msg, arg1 to tabno and obj to the tab's
     * list. The first call with data parses the whole JSON and stores lists in the order 1, 3, 2,
     * 0; later calls answer from mListMap. This call also reads the hanzi_dots cache, builds
     * mPathBuilder and posts MSG_SHOW_HWR and MSG_SHOW_SCORE, so it must run once before tabs 2
     * and 3 can draw correctly.
     */
    public void parseEvalResult(int tabno, Handler callback, int msg) {

        // With no evaluation data, the callback gets no message at all.
        if (TextUtils.isEmpty(mEvalResult)) {
            return;
        }

        List<WordGradeData> listItems = mListMap.get(tabno);

        if (listItems != null) {
            callback.obtainMessage(msg, tabno, 0, listItems).sendToTarget();
            return;
        }

        try {

            JSONObject resultJson = new JSONObject(mEvalResult);
            List<WordGradeData> problemItems = new ArrayList();
            List<WordGradeData> starItems = new ArrayList();
            List<WordGradeData> improveItems = new ArrayList();

            listItems = new ArrayList();
            // Tab 1 is built from the char object. StrokeDiff is kept for the count line in the
            // stroke tab.
            JSONObject jsonChar = resultJson.getJSONObject("char");
            int stroke_diff = jsonChar.getInt("StrokeDiff");
            // A nonzero bWrongOrder replaces the whole shape breakdown with HEAD_SIMPLE and
            // CONTENT_EMPTY items.
            if (jsonChar.getInt("bWrongOrder") == 0) {
                WordGradeData item = new WordGradeData(WordGradeData.HEAD_DETAIL);
                item.title = "字形得分：";
                item.score = jsonChar.getInt("CombScore");
                item.whRatioScore = jsonChar.getInt("WHRatioScore");
                item.slopeScore = jsonChar.getInt("SlopeScore");
                item.shapeScore = jsonChar.getInt("SHAPEScore");
                // The header's bias figure is the lower of the size and bias scores; for example,
                // size 88 and bias 72 show 72.
                item.biasScore = Math.min(jsonChar.getInt("SizeScore"), jsonChar.getInt("BiasScore"));
                listItems.add(item);
                // checkItem sorts each sub-score into the star, improve or problem list and drops
                // negative scores.
                checkItem(problemItems, starItems, improveItems, jsonChar.getInt("WIDTHScore"), jsonChar.getString("WIDTH"));
                checkItem(problemItems, starItems, improveItems, jsonChar.getInt("HEIGHTScore"), jsonChar.getString("HEIGHT"));
                checkItem(problemItems, starItems, improveItems, jsonChar.getInt("WHRatioScore"), jsonChar.getString("HWRATIO"));
                checkItem(problemItems, starItems, improveItems, jsonChar.getInt("SizeScore"), jsonChar.getString("SIZE"));
                checkItem(problemItems, starItems, improveItems, jsonChar.getInt("BiasScore"), jsonChar.getString("POSITION"));
                checkItem(problemItems, starItems, improveItems, jsonChar.getInt("SlopeScore"), jsonChar.getString("SLOPE"));

                // appendList sorts problemItems ascending in place, so the tab 0 summary later
                // takes the two lowest.
                if (problemItems.size() > 0) appendList(listItems, problemItems, 0, 3);
                // An improve row appears only when there are no problems and the combined score is
                // under 90. Even then only one row is shown, the lowest.
                if (problemItems.size() == 0 && improveItems.size() > 0 && jsonChar.getInt("CombScore") < 90) {
                    appendList(listItems, improveItems, 75, 1);
                }
                // Stars are sorted in place, highest first, and at most three are shown.
                if (starItems.size() > 0) appendList(listItems, starItems, 90, 3);
            } else {
                listItems.add(new WordGradeData(WordGradeData.HEAD_SIMPLE));
                listItems.add(new WordGradeData(WordGradeData.CONTENT_EMPTY));
            }
            // Every tab list ends with a BOTTOM item.
            listItems.add(new WordGradeData(WordGradeData.BOTTOM));
            // Stored before calcHwrShowRectAndBias runs, so a JSONException there still leaves tab
            // 1 filled.
            mListMap.put(1, listItems);

            // Reads the normalization fields of char, which set the box used by the normalized
            // path and by tabs 2 and 3.
            calcHwrShowRectAndBias(jsonChar);
            // Original indices where a pen-up dot was inserted, used below to shift the radical
            // ranges.
            List<Integer> insertIndexes = new ArrayList<>();

            List<WordGradeData> strokeProblemItems = new ArrayList();
            listItems = new ArrayList();
            jsonChar = resultJson.getJSONObject("char");
            JSONArray strokes = resultJson.getJSONArray("strokes");
            WordGradeData item = new WordGradeData(WordGradeData.HEAD_SCORE, "笔画得分：", "只显示问题", jsonChar.getInt("StrokeScore"));
            listItems.add(item);
            item = new WordGradeData(WordGradeData.CONTENT_SUBTITLE);
            item.score = -1;
            // The written count is the standard count plus StrokeDiff; for example, 5 strokes with
            // StrokeDiff -1 print 5 and 4.
            item.title = String.format("标准笔画%d笔，你写了%d笔", strokes.length(), strokes.length() + stroke_diff);
            listItems.add(item);
            // The stroke start and end indices below refer to this list. cloneAndNorm keeps its
            // size, so the same indices address listNewDots before any insertion.
            List<AFDot> listDots = (List<AFDot>) MemCache.getAndRemoveCache("hanzi_dots");
            List<AFDot> listNewDots = cloneAndNorm(listDots);
            mPathBuilder.calculateAllDotPath(listNewDots);
            // Frames tabs 0 and 1 now that mPathBuilder has bounds.
            resetTab1SignatureDisplay();

            int seqNo = 0;
            for (int i = 0; i < strokes.length(); i++) {
                jsonChar = strokes.getJSONObject(i);
                String name = jsonChar.getString("name");
                item = new WordGradeData(WordGradeData.CONTENT_COMMENT);
                item.name = String.format("第%d笔：%s", ++seqNo, name);
                item.widthScore = jsonChar.getInt("WIDTHScore");
                item.heightScore = jsonChar.getInt("HEIGHTScore");
                item.biasScore = jsonChar.getInt("BiasScore");
                item.slopeScore = jsonChar.getInt("SlopeScore");
                item.score = jsonChar.getInt("CombScore");
                // A bWrongOrder of 1 marks the stroke as wrong and skips the sub-score analysis.
                item.wrongOrder = jsonChar.getInt("bWrongOrder") == 1;
                if (item.wrongOrder) {
                    item.name += " 笔画错误";
                } else if (item.score < 75) {
                    // For a low stroke, the note is the text of its weakest non-negative
                    // sub-score, and 101 stands in for a negative width so that any valid score
                    // beats it. For example, width -1, height 60, bias 40 and slope 70 go 101,
                    // then 60, then 40; slope 70 does not beat 40, so the POSITION text wins. If
                    // every sub-score is negative, the WIDTH text is kept.
                    int deduction = item.widthScore < 0 ? 101 : item.widthScore;
                    String show = jsonChar.getString("WIDTH");
                    if (item.heightScore < deduction && item.heightScore >= 0) {
                        deduction = item.heightScore;
                        show = jsonChar.getString("HEIGHT");
                    }
                    if (item.biasScore < deduction && item.biasScore >= 0) {
                        deduction = item.biasScore;
                        show = jsonChar.getString("POSITION");
                    }
                    if (item.slopeScore < deduction && item.slopeScore >= 0) {
                        deduction = item.slopeScore;
                        show = jsonChar.getString("SLOPE");
                    }
                    item.name += "，" + show;
                    // Only low strokes go into the tab 0 problem list, but every stroke still gets
                    // a row in tab 3.
                    strokeProblemItems.add(item);
                }
                // start is inclusive and end is exclusive, because the stroke's last dot is read
                // at end - 1.
                int start = jsonChar.getInt("start");
                int end = jsonChar.getInt("end");

                // Close the stroke with an end dot if the pen data has none, and remember where it was inserted
                item.dotStart = start + insertIndexes.size();
                // An empty range gets no end dot. Otherwise, when neither the stroke's last dot
                // nor the dot after it is a pen-up, a pen-up copy of the last original dot goes in
                // after the stroke, shifted by the earlier insertions.
                if (start < end) {
                    AFDot afDot = listDots.get(end - 1);
                    if (afDot.type != DotType.PEN_ACTION_UP.getValue() && (end >= listDots.size() || listDots.get(end).type != DotType.PEN_ACTION_UP.getValue())) {
                        AFDot dot = new AFDot(afDot.X, afDot.Y, afDot.page, DotType.PEN_ACTION_UP.getValue());
                        listNewDots.add(end + insertIndexes.size(), dot);
                        // insertIndexes stores the original, pre-insertion index. It stays in
                        // ascending order as long as strokes arrive in ascending order, and the
                        // two getInsertCount helpers depend on that order.
                        insertIndexes.add(end);
                    }
                }
                // dotEnd counts this stroke's own insertion, so its range includes the new end
                // dot. For example, if strokes 0..10 and 10..20 both lack pen-ups, the first gives
                // 0..11 and the second inserts at 21 and gives 11..22.
                item.dotEnd = end + insertIndexes.size();
                listItems.add(item);
            }
            // Posted before tab 3 is stored; handleMessage builds the normalized path from this
            // list.
            mSuperHandler.obtainMessage(MSG_SHOW_HWR, listNewDots).sendToTarget();
            listItems.add(new WordGradeData(WordGradeData.BOTTOM));
            mListMap.put(3, listItems);


            List<WordGradeData> radicalProblemItems = new ArrayList();
            List<WordGradeData> radicalStarItems = new ArrayList();
            List<WordGradeData> radicalImproveItems = new ArrayList();
            listItems = new ArrayList();
            // Tab 2 maps each radical's range into listNewDots using the insertions recorded
            // above.
            JSONArray radicals = resultJson.getJSONArray("radical");
            seqNo = 0;
            for (int i = 0; i < radicals.length(); i++) {
                jsonChar = radicals.getJSONObject(i);
                int start = jsonChar.getInt("start");
                int end = jsonChar.getInt("end");
                // For example, with insertIndexes [10, 20] and a radical 10..20, skipLeft is 0
                // because 10 is not below start. skipInner is 1 because 10 counts and 20 does not,
                // so the range becomes 10..21.
                int skipLeft = getInsertCountBefore(insertIndexes, start, end);
                int skipInner = getInsertCountCurrent(insertIndexes, start, end);
                seqNo++;
                if (jsonChar.getInt("bWrongOrder") == 0) {
                    item = new WordGradeData(WordGradeData.HEAD_SCORE);
                    item.title = String.format("结构%s：", mSeqnoCnArray[seqNo]);
                    item.name = "显示结构";
                    item.dotStart = start + skipLeft;
                    item.dotEnd = end + skipLeft + skipInner;
                    item.score = jsonChar.getInt("CombScore");
                    listItems.add(item);

                    List<WordGradeData> itemProblems = new ArrayList<>();
                    List<WordGradeData> itemStars = new ArrayList<>();
                    List<WordGradeData> itemImproves = new ArrayList<>();
                    checkItem(itemProblems, itemStars, itemImproves, jsonChar.getInt("WIDTHScore"), jsonChar.getString("WIDTH"));
                    checkItem(itemProblems, itemStars, itemImproves, jsonChar.getInt("HEIGHTScore"), jsonChar.getString("HEIGHT"));
                    checkItem(itemProblems, itemStars, itemImproves, jsonChar.getInt("WHRatioScore"), jsonChar.getString("HWRATIO"));
                    checkItem(itemProblems, itemStars, itemImproves, jsonChar.getInt("SizeScore"), jsonChar.getString("SIZE"));
                    checkItem(itemProblems, itemStars, itemImproves, jsonChar.getInt("BiasScore"), jsonChar.getString("POSITION"));
                    checkItem(itemProblems, itemStars, itemImproves, jsonChar.getInt("SlopeScore"), jsonChar.getString("SLOPE"));

                    // Each radical adds at most one summary line per band to tab 0. The line is
                    // built from its first item after appendList's in-place sort: the weakest
                    // problem or improve item, or the strongest star.
                    if (itemProblems.size() > 0) {
                        appendList(listItems, itemProblems, 0, 3);
                        radicalProblemItems.add(new WordGradeData(WordGradeData.CONTENT_COMMENT, "",
                                String.format("结构%s：%s", mSeqnoCnArray[seqNo], itemProblems.get(0).name), itemProblems.get(0).score));
                    }
                    if (itemProblems.size() == 0 && itemImproves.size() > 0 && jsonChar.getInt("CombScore") < 90) {
                        appendList(listItems, itemImproves, 75, 1);
                        radicalImproveItems.add(new WordGradeData(WordGradeData.CONTENT_COMMENT, "",
                                String.format("结构%s：%s", mSeqnoCnArray[seqNo], itemImproves.get(0).name), itemImproves.get(0).score));
                    }
                    if (itemStars.size() > 0) {
                        appendList(listItems, itemStars, 90, 3);
                        radicalStarItems.add(new WordGradeData(WordGradeData.CONTENT_COMMENT, "",
                                String.format("结构%s：%s", mSeqnoCnArray[seqNo], itemStars.get(0).name), itemStars.get(0).score));
                    }
                } else {
                    // A wrongly ordered radical gets a title, an empty row and a tab 0 problem
                    // with score 0, so that problem sorts ahead of the scored ones.
                    item = new WordGradeData(WordGradeData.HEAD_TITLE);
                    item.title = String.format("结构%s", mSeqnoCnArray[seqNo]);
                    item.dotStart = start + skipLeft;
                    item.dotEnd = end + skipLeft + skipInner;
                    item.score = jsonChar.getInt("CombScore");
                    listItems.add(item);

                    item = new WordGradeData(WordGradeData.CONTENT_EMPTY);
                    item.dotStart = start + skipLeft;
                    item.dotEnd = end + skipLeft + skipInner;
                    listItems.add(item);
                    radicalProblemItems.add(new WordGradeData(WordGradeData.CONTENT_COMMENT, "", String.format("结构%s：笔画错误", mSeqnoCnArray[seqNo]), 0));
                }

                // Each radical block ends with its own BOTTOM row. The same list is stored under
                // key 2 on every pass, so tab 2 has an entry only when at least one radical
                // exists.
                listItems.add(new WordGradeData(WordGradeData.BOTTOM));
                mListMap.put(2, listItems);
            }

            // Tab 0 gets three grade rows, then a comment section assembled from the lists
            // gathered above.
            jsonChar = resultJson.getJSONObject("char");
            listItems = new ArrayList();
            listItems.add(new WordGradeData(WordGradeData.HEAD_SIMPLE));
            listItems.add(new WordGradeData(WordGradeData.CONTENT_GRADE, "", "字形", jsonChar.getInt("CharScore")));
            listItems.add(new WordGradeData(WordGradeData.CONTENT_GRADE, "", "结构", jsonChar.getInt("RadicalScore")));
            listItems.add(new WordGradeData(WordGradeData.CONTENT_GRADE, "", "笔画", jsonChar.getInt("StrokeScore")));
            listItems.add(new WordGradeData(WordGradeData.BOTTOM));
            listItems.add(new WordGradeData(WordGradeData.HEAD_TITLE, "书写点评", "", 0));
            // The problem section holds up to two shape, two radical and two stroke problems,
            // lowest scores first.
            if (problemItems.size() > 0 || radicalProblemItems.size() > 0 || strokeProblemItems.size() > 0) {
                listItems.add(new WordGradeData(WordGradeData.CONTENT_SUBTITLE, "问题点", "", 0));
                if (problemItems.size() > 0)
                    listItems.addAll(problemItems.subList(0, Math.min(problemItems.size(), 2)));
                if (radicalProblemItems.size() > 0) {
                    Collections.sort(radicalProblemItems, new Comparator<WordGradeData>() {
                        @Override
                        public int compare(WordGradeData m1, WordGradeData m2) {
                            return m1.score - m2.score;
                        }
                    });
                    listItems.addAll(radicalProblemItems.subList(0, Math.min(radicalProblemItems.size(), 2)));
                }
                if (strokeProblemItems.size() > 0) {
                    Collections.sort(strokeProblemItems, new Comparator<WordGradeData>() {
                        @Override
                        public int compare(WordGradeData m1, WordGradeData m2) {
                            return m1.score - m2.score;
                        }
                    });
                    listItems.addAll(strokeProblemItems.subList(0, Math.min(strokeProblemItems.size(), 2)));
                }
            }
            // The improve section appears only when there is no problem anywhere and FinalScore is
            // below 90. It shows at most one shape item and one radical item.
            if (problemItems.size() + radicalProblemItems.size() + strokeProblemItems.size() == 0
                    && jsonChar.getInt("FinalScore") < 90) {
                listItems.add(new WordGradeData(WordGradeData.CONTENT_SUBTITLE, "待提高", "", 75));
                // improveItems is sorted only if appendList ran on it for tab 1; otherwise its
                // first entry is the first one checkItem added.
                if (improveItems.size() > 0)
                    listItems.addAll(improveItems.subList(0, 1));
                if (radicalImproveItems.size() > 0) {
                    Collections.sort(radicalImproveItems, new Comparator<WordGradeData>() {
                        @Override
                        public int compare(WordGradeData m1, WordGradeData m2) {
                            return m1.score - m2.score;
                        }
                    });
                    listItems.addAll(radicalImproveItems.subList(0, 1));
                }
            }
            // The star section holds up to three shape stars and three radical stars, highest
            // first.
            if (starItems.size() > 0 || radicalStarItems.size() > 0) {
                listItems.add(new WordGradeData(WordGradeData.CONTENT_SUBTITLE, "闪光点", "", 90));
                if (starItems.size() > 0)
                    listItems.addAll(starItems.subList(0, Math.min(starItems.size(), 3)));
                if (radicalStarItems.size() > 0) {
                    Collections.sort(radicalStarItems, new Comparator<WordGradeData>() {
                        @Override
                        public int compare(WordGradeData m1, WordGradeData m2) {
                            return m2.score - m1.score;
                        }
                    });
                    listItems.addAll(radicalStarItems.subList(0, Math.min(radicalStarItems.size(), 3)));
                }
            }
            listItems.add(new WordGradeData(WordGradeData.BOTTOM));

            // arg1 carries FinalScore for the header.
            mSuperHandler.obtainMessage(MSG_SHOW_SCORE, jsonChar.getInt("FinalScore"), 0).sendToTarget();
            mListMap.put(0, listItems);
        } catch (JSONException e) {
        }

        // Also reached when parsing stops at a JSONException. Lists stored before the exception
        // remain, and obj is null for any tab that was not stored.
        callback.obtainMessage(msg, tabno, 0, mListMap.get(tabno)).sendToTarget();
    }

    /**
     * Derives the standard box size, and the offset of the written character, in dot units from
     * the normalization fields of char. Throws JSONException if any field is missing.
     */
    private void calcHwrShowRectAndBias(JSONObject resultJson) throws JSONException {
        float scale = (float) resultJson.getDouble("NormScale");
        float squareScale = (float) resultJson.getDouble("StdNormScale");
        float stdLeft = (float)resultJson.getDouble("StdLeft");
        float stdRight = (float)resultJson.getDouble("StdRight");
        float stdTop = (float)resultJson.getDouble("StdTop");
        float stdBottom = (float)resultJson.getDouble("StdBottom");
        float objLeft = (float)resultJson.getDouble("NormLeft");
        float objRight = (float)resultJson.getDouble("NormRight");
        float objTop = (float)resultJson.getDouble("NormTop");
        float objBottom = (float)resultJson.getDouble("NormBottom");
        // The box side is the standard span divided by NormScale, times StdNormScale. For example,
        // StdLeft 0, StdRight 200, NormScale 2 and StdNormScale 0.5 give 200 / 2 * 0.5 = 50,
        // truncated to int.
        mDotWidthBarrier = (int)((stdRight - stdLeft) / scale * squareScale);
        mDotHeightBarrier = (int)((stdBottom - stdTop) / scale * squareScale);
        float biasXFix = squareScale + 1;
        float biasYFix = 1 - squareScale;
        // A weighted midpoint of the standard span. With the same numbers it is 1.5 * 0 / 2 + 0.5
        // * 200 / 2 = 50, and NormLeft 120 then gives a bias of (120 - 50) / 2 = 35.
        float centX = biasXFix * stdLeft / 2 + biasYFix * stdRight / 2;
        float centY = biasXFix * stdTop / 2 + biasYFix * stdBottom / 2;
        mDotBiasX = (int)((objLeft - centX) / scale);
        mDotBiasY = (int)((objTop - centY) / scale);
    }

    /**
     * Adds a band subtitle, then the top maxitem entries of items. The band comes from score:
     * below 75 is problem, below 90 is improve, anything higher is star. The caller's list is
     * sorted in place, ascending for the first two bands and descending for stars, and later
     * readers see that order.
     */
    private void appendList(List<WordGradeData> listItems, List<WordGradeData> items, int score, int maxitem) {
        WordGradeData item = new WordGradeData(WordGradeData.CONTENT_SUBTITLE);
        item.title = score < 75 ? "问题点" : score < 90 ? "待提高" : "闪光点";
        item.score = score;
        listItems.add(item);
        Collections.sort(items, new Comparator<WordGradeData>() {
            @Override
            public int compare(WordGradeData m1, WordGradeData m2) {
                return score < 90 ? (m1.score - m2.score) : (m2.score - m1.score);
            }
        });
        listItems.addAll(items.subList(0, Math.min(items.size(), maxitem)));
    }

    /**
     * Places one sub-score in a band: 90 and up is star, 75 to 89 is improve, and 0 to 74 is
     * problem. A negative score, such as -1, is added nowhere.
     */
    private void checkItem(List<WordGradeData> problemItems, List<WordGradeData> starItems,
                           List<WordGradeData> improveItems, int sourceScore, String title) {
        WordGradeData item = new WordGradeData(WordGradeData.CONTENT_COMMENT);
        item.name = title;
        item.score = sourceScore;
        if (sourceScore >= 90) {
            starItems.add(item);
        } else if (sourceScore >= 75) {
            improveItems.add(item);
        } else if (sourceScore >= 0) {
            problemItems.add(item);
        }
    }

    // Smooths each dot with its neighbours unless it or the previous dot is a stroke end (type 2)
    private List<AFDot> cloneAndNorm(List<AFDot> listUncleanned) {
        // The output has the same size and order as the input, which keeps the stroke start and
        // end indices valid for it.
        List<AFDot> list = new ArrayList(listUncleanned.size());
        for (int i = 0; i < listUncleanned.size(); i++) {
            AFDot afDot = listUncleanned.get(i);
            AFDot prev = i > 0 ? listUncleanned.get(i - 1) : null;
            AFDot next = i < listUncleanned.size() - 1 ? listUncleanned.get(i + 1) : null;
            // The first and last dots, the first dot after a pen-up, and every pen-up dot are
            // copied unchanged. A next dot that is a pen-up is still included in the average.
            if (prev == null || prev.type == DotType.PEN_ACTION_UP.getValue() || next == null || afDot.type == DotType.PEN_ACTION_UP.getValue()) {
                AFDot dot = new AFDot(afDot.X, afDot.Y, afDot.page, afDot.type);
                list.add(dot);
            } else {
                // Integer averaging truncates; for example, X values 0, 3 and 7 give 10 / 3 = 3.
                int X = (prev.X + afDot.X + next.X) / 3;
                int Y = (prev.Y + afDot.Y + next.Y) / 3;
                AFDot dot = new AFDot(X, Y, afDot.page, afDot.type);
                list.add(dot);
            }
        }
        return list;
    }

    /**
     * Counts the inserted end dots whose original index is below start. This is how far a
     * radical's range shifts in listNewDots. The early break assumes insertIndexes is ascending.
     */
    private int getInsertCountBefore(List<Integer> insertIndexes, int start, int end) {
        // For example, insertIndexes [10, 21] with start 15 returns 1.
        int ret = 0;
        for (int i = 0; i < insertIndexes.size(); i++) {
            if (insertIndexes.get(i) < start) ret++;
            else break;
        }
        return ret;
    }

    /**
     * Counts inserted end dots whose original index lies in [start, end), skipping lower ones and
     * stopping at the first index at or above end. This count adds to a radical's end shift. For
     * example, [10, 21] with range 10..21 gives 1, because 21 is not below end.
     */
    private int getInsertCountCurrent(List<Integer> insertIndexes, int start, int end) {
        int ret = 0;
        for (int i = 0; i < insertIndexes.size(); i++) {
            int insertIndex = insertIndexes.get(i);
            if (insertIndex >= start) {
                if (insertIndex < end) ret++;
                else break;
            }
        }
        return ret;
    }

    /**
     * Sorts the first four entries ascending in place with an insertion sort and returns the
     * integer mean of the two smallest. For example, {80, 60, 90, 70} becomes {60, 70, 80, 90} and
     * returns 65. The array needs at least four elements.
     */
    private int getScore(int[] score) {
        for (int i = 1; i < 4; ++i) {
            int key = score[i];
            int j = i - 1;
            while (j >= 0 && key < score[j]) {
                score[j + 1] = score[j];
                --j;
            }
            score[j + 1] = key;
        }
        return (score[0] + score[1]) / 2;
    }

    public void updateHilight(int start, int end) {
        // Queues the range through mSuperHandler instead of touching the view; handleMessage
        // applies start and end and redraws.
        mSuperHandler.obtainMessage(MSG_UPDATE_HILIGHT, start, end).sendToTarget();
    }

    /**
     * Serves the pre-built fragments in the order given. Arrays.asList gives a fixed-size view of
     * the varargs array, so the count equals the number of fragments passed.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        private List<BaseDatabindFragment> mList;

        public TabAdapter(final FragmentManager fm, BaseDatabindFragment... data) {
            super(fm);
            mList = Arrays.asList(data);
        }

        @Override
        public Fragment getItem(final int pos) {
            return mList.get(pos);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

}

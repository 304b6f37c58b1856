/*
 * Hosts a two-tab search screen in which a ViewPager holds two SearchFragment pages and one shared
 * search box sends queries to whichever page is selected. initView finds the views, addClick wires
 * the listeners, and initData builds the fragments and adapter. The listeners use mCurFragment,
 * which initData sets to the first page and the page listener then updates. A query runs when the
 * box text changes to a new non-empty value or when the keyboard search action fires, and a press
 * near the right end of the box clears it.
 */
package com.mitenia.sesame.composition.materialBusiness.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.materialBusiness.fragment.SearchFragment;

import java.util.Arrays;
import java.util.List;

public class SearchActivity extends WeakReferenceHandlerActivity implements View.OnTouchListener,TextWatcher,View.OnClickListener {

    /**
     * Right-hand compound drawable of the search box (index 2 of left, top, right, bottom); its
     * width sets the clear-touch zone in onTouch.
     */
    private Drawable mDrawableRight;
    /**
     * Set on ACTION_DOWN when the press lands in the clear zone, so ACTION_UP only clears text for
     * a press that started there.
     */
    boolean mTouchRight=false;
    /**
     * X of the last ACTION_DOWN, compared with the ACTION_UP x to reject drags.
     */
    private float mTouchX;
    private EditText mEtSearch;
    private TextView mTvCancel;
    private ViewPager mViewPager;
    private TabAdapter mTabAdapter;
    private int mStart=0;
    private int mPage=0;
    private int mAllPage=0;
    private TextView mExcellentModel,mGoodSentence;
    private View mExcellentModelLine,mGoodSentenceLine;
    /**
     * mCurFragment points at whichever of the two pages is selected and receives every search.
     */
    private SearchFragment mExcellentModelFragment,mGoodSentenceFragment,mCurFragment;
    /**
     * Last query sent; onTextChanged compares against it so the same text is not searched twice in
     * a row.
     */
    private String mSearchKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        mEtSearch = findViewById(R.id.etSearch);
        mTvCancel = findViewById(R.id.tvCancel);
        mViewPager = findViewById(R.id.viewpager);
        mExcellentModel = findViewById(R.id.excellentModel);
        mGoodSentence = findViewById(R.id.goodSentence);
        mExcellentModelLine = findViewById(R.id.excellentModelLine);
        mGoodSentenceLine = findViewById(R.id.goodSentenceLine);
        mDrawableRight = mEtSearch.getCompoundDrawables()[2];
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void addClick() {
        mTvCancel.setOnClickListener(this);
        mEtSearch.setOnTouchListener(this);
        mEtSearch.addTextChangedListener(this);
        // The keyboard search action resends the current text even when it equals mSearchKey, so a
        // search can be repeated; it returns true for every search action, including one on an
        // empty box, so the IME does not handle it further.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(mEtSearch.getText())){
                    mSearchKey = mEtSearch.getText().toString();
                    mCurFragment.searchContent(mSearchKey);
                }
                return true;
            }
            return false;
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 selects the second page; the selected tab's label
                // turns #333333, the other #7D7D7D, only the selected tab's underline stays
                // visible, and the hint is switched per tab.
                if (position == 0){
                    mCurFragment = mExcellentModelFragment;
                    mEtSearch.setHint("搜优秀范文");
                    mExcellentModel.setTextColor(Color.parseColor("#333333"));
                    mGoodSentence.setTextColor(Color.parseColor("#7D7D7D"));
                    mExcellentModelLine.setVisibility(View.VISIBLE);
                    mGoodSentenceLine.setVisibility(View.GONE);
                }else {
                    mCurFragment = mGoodSentenceFragment;
                    mEtSearch.setHint("搜优秀句段");
                    mExcellentModel.setTextColor(Color.parseColor("#7D7D7D"));
                    mGoodSentence.setTextColor(Color.parseColor("#333333"));
                    mExcellentModelLine.setVisibility(View.GONE);
                    mGoodSentenceLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

        });
        // Tapping a label or its underline only moves the pager; the styling and the mCurFragment
        // change happen in onPageSelected.
        mExcellentModel.setOnClickListener(v -> mViewPager.setCurrentItem(0));
        mExcellentModelLine.setOnClickListener(v -> mViewPager.setCurrentItem(0));
        mGoodSentence.setOnClickListener(v -> mViewPager.setCurrentItem(1));
        mGoodSentenceLine.setOnClickListener(v -> mViewPager.setCurrentItem(1));
    }

    @Override
    public void initData() {
        mExcellentModelFragment = SearchFragment.newInstance(0);
        mGoodSentenceFragment = SearchFragment.newInstance(1);
        // The order of the varargs fixes the page indexes: mExcellentModelFragment is position 0
        // and mGoodSentenceFragment is position 1, matching the checks in onPageSelected.
        mTabAdapter = new TabAdapter(getSupportFragmentManager(),mExcellentModelFragment,mGoodSentenceFragment);
        mViewPager.setAdapter(mTabAdapter);
        // onPageSelected is not fired for the initial page, so the first page's fragment is made
        // current here.
        mCurFragment = mExcellentModelFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the failure message has handling, through showError; the two search messages are
        // matched with no action.
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_FAIE:
                showError(msg);
                break;
            case ConditionConstant.MSG_TCP_GET_SEARCH_HOT:
                break;
            case ConditionConstant.MSG_TCP_GET_SEARCH_KEY_FAILE:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchRight = false;
                // Example: a box 600 px wide with a drawable 48 px wide gives a threshold of 600 -
                // 48 - 100 = 452, so a press at x = 500 counts as hitting the clear icon; the
                // extra 100 px widens the target to the left.
                if (mTouchX > (mEtSearch.getWidth() - mDrawableRight.getBounds().width()-100)) {
                    mTouchRight = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The box is cleared only if the finger moved less than 100 px horizontally;
                // clearing fires onTextChanged, which skips empty text, so no search is sent.
                if (Math.abs(mTouchX - event.getX()) < 100 && mTouchRight) {
                    mEtSearch.setText("");
                    mTouchRight = false;
                }
                break;
        }
        // Returning false lets the EditText still process the touch, so focus and cursor placement
        // work as normal.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each non-empty edit that differs from the last query starts a search at once, so typing
        // searches on every change; clearing the box leaves mSearchKey as it was.
        if (!TextUtils.isEmpty(mEtSearch.getText()) && !mEtSearch.getText().toString().equals(mSearchKey)){
            mSearchKey = mEtSearch.getText().toString();
            mCurFragment.searchContent(mSearchKey);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // isFinish returns true, so both back and the cancel button always close the screen.
        if (isFinish()) {
            super.onBackPressed();
        }
    }

    private boolean isFinish() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                if (isFinish()) {
                    finish();
                }
                break;
        }
    }

    /**
     * Pager adapter over the fragments passed in; Arrays.asList gives a fixed-size list, so the
     * page count cannot change after construction.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> mList;
        public TabAdapter(FragmentManager fm, BaseFragment... fragments) {
            super(fm);
            mList = Arrays.asList(fragments);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    /**
     * Setting the text goes through onTextChanged, so a new non-empty value also starts a search;
     * the cursor is then placed at the end.
     */
    public void changeSearchText(String afterTrim) {
        mEtSearch.setText(afterTrim);
        mEtSearch.setSelection(afterTrim.length());
    }
}

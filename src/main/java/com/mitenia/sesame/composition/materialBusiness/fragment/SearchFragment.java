/*
 * Shows a search screen in one of two modes chosen at creation: composition search when mType is
 * 0, sentence search for any other value. initData asks TcpUtil for hot keywords, and
 * searchContent sends a query for a new keyword. Replies come back through mSuperHandler into
 * handleMessage, which fills the hot list or the result list, or swaps in the no-data or retry
 * view. Composition results are paged: each reply stores the next page number, and load-more
 * repeats the request until it reaches the total page count. Sentence results arrive in one page,
 * and only the result adapter for the chosen mode is ever created.
 */
package com.mitenia.sesame.composition.materialBusiness.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.materialBusiness.activity.SearchActivity;
import com.mitenia.sesame.composition.materialBusiness.adapter.HotAdapter;
import com.mitenia.sesame.composition.materialBusiness.adapter.SearchAdapter;
import com.mitenia.sesame.composition.materialBusiness.data.SearchHotData;
import com.mitenia.sesame.composition.materialBusiness.data.SearchKeyData;
import com.mitenia.sesame.composition.writingBusiness.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class SearchFragment extends BaseFragment {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvHotRecyclerView;
    private RecyclerView mRvSearchRecyclerView;
    private HotAdapter mHotAdapter;
    /**
     * Only one of the two result adapters exists: mSearchAdapter in composition mode,
     * mSearchSentenceAdapter in sentence mode, and the other stays null.
     */
    private SearchAdapter mSearchAdapter;
    private SearchResultAdapter mSearchSentenceAdapter;
    /**
     * Last keyword sent; searchContent ignores a repeat of it, and retry and load-more resend it.
     */
    private String mSearchKey;
    // 0: composition search, otherwise sentence search
    private int mType;
    boolean mTouchRight = false;
    private float mTouchX;
    private Drawable mDrawableRight;
    /**
     * Paging state for composition search, reset by searchContent for each new keyword; mPage is
     * the next page to request and mAllPage is the total the server reported.
     */
    private int mStart = 0;
    private int mPage = 0;
    private int mAllPage = 0;

    /**
     * The mode is set directly on the new instance; a fragment built without this method keeps
     * mType at 0, composition mode.
     */
    public static SearchFragment newInstance(int type) {
        SearchFragment fragment = new SearchFragment();
        fragment.mType = type;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Stays hidden until searchContent starts a search for a new keyword.
        mRefreshLayout.setVisibility(View.GONE);
        mRvHotRecyclerView = view.findViewById(R.id.rvHotRecyclerView);
        mHotAdapter = new HotAdapter(R.layout.hot_item_view);
        // Composition mode lays hot keywords out four per row; sentence mode lists one per row.
        if (mType == 0) {
            mRvHotRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        } else {
            mRvHotRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mRvHotRecyclerView.setAdapter(mHotAdapter);

        mRvSearchRecyclerView = view.findViewById(R.id.rvSearchRecyclerView);
        initRecycleViewEmpty(mRvSearchRecyclerView);
        initRecycleViewNoData(mRvSearchRecyclerView);
        initRecycleViewLoading(mRvSearchRecyclerView);

        if (mType == 0) {
            mSearchAdapter = new SearchAdapter(R.layout.search_item_view);
            mRvSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvSearchRecyclerView.setAdapter(mSearchAdapter);
        } else {
            mSearchSentenceAdapter = new SearchResultAdapter();
            mRvSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvSearchRecyclerView.setAdapter(mSearchSentenceAdapter);
        }

        // Tapping the no-data or retry view reissues the last composition query with the current
        // paging values and shows the loading view meanwhile; in sentence mode the tap does
        // nothing.
        mRecyclerNoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    mSearchAdapter.setEmptyView(mRecycleLoading);
                    startRecyclerViewLoading();
                    TcpUtil.searchComposition(mStart, mPage, mSearchKey, mSuperHandler);
                }
            }
        });

        mRecyclerEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    mSearchAdapter.setEmptyView(mRecycleLoading);
                    startRecyclerViewLoading();
                    TcpUtil.searchComposition(mStart, mPage, mSearchKey, mSuperHandler);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void addClick() {
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-enables load-more, which an earlier search may have turned off, before the
                // host activity gets the tapped keyword; the host must be SearchActivity or the
                // cast throws ClassCastException.
                mRefreshLayout.setEnableLoadMore(true);
                String key = (String) adapter.getItem(position);
                ((SearchActivity) getActivity()).changeSearchText(key);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mType != 0) { refreshLayout.finishLoadMore(); return; } // sentences come in one page
                // Requests the page stored by the last reply; the reply handler ends the load-more
                // animation.
                TcpUtil.searchComposition(mStart, mPage, mSearchKey, mSuperHandler);
            }
        });

        // Registered only in composition mode, the only mode where mSearchAdapter exists.
        if (mType == 0) {
            mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SearchKeyData.SearchKeyBean.DoclistBean doclistBean = (SearchKeyData.SearchKeyBean.DoclistBean) adapter.getItem(position);
                    Bundle bd = new Bundle();
                    // The detail screen receives the tapped document's id under this bundle key.
                    bd.putString("to_material_detail_activity_docid", doclistBean.getDocid());
                    SkipUtil.gotoMaterDetailActivity(getActivity(), bd);
                }
            });
        }
    }

    @Override
    public void initData() {
        if(mType == 0) {
            TcpUtil.serchHotKeyComposition(mSuperHandler);
        } else {
            TcpUtil.getWriteHelperKey(mSuperHandler, "");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Dispatches on msg.what for replies to the TcpUtil requests that were given
        // mSuperHandler; msg.obj carries the payload.
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_FAIE:
                showError(msg);
                break;
            case ConditionConstant.MSG_TCP_GET_SEARCH_HOT:
                SearchHotData searchHotData = (SearchHotData) msg.obj;
                // addData appends, so hot keywords accumulate rather than replace earlier ones.
                mHotAdapter.addData(searchHotData.getNcourselist().getHotwordlist());
                break;
            case ConditionConstant.MSG_TCP_GET_SEARCH_KEY:
                // Ends the load-more animation whether or not data came back.
                mRefreshLayout.finishLoadMore();
                if (msg.obj != null) {
                    SearchKeyData searchKeyData = (SearchKeyData) msg.obj;
                    if (searchKeyData.getNcourselist() != null) {
                        mAllPage = searchKeyData.getNcourselist().getAllpage();
                        // The server's page index plus one becomes the next page to ask for: with
                        // allpage 3, a reply for page 0 sets mPage to 1, and the reply for page 2
                        // sets it to 3, which equals mAllPage and turns load-more off.
                        mPage = searchKeyData.getNcourselist().getPage() + 1;
                        mStart = searchKeyData.getNcourselist().getStart();
                        mStart = 0;

                        // A new page is appended to earlier pages of the same keyword;
                        // searchContent clears the list when the keyword changes.
                        mSearchAdapter.addData(searchKeyData.getNcourselist().getDoclist());
                        if (mPage == mAllPage) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                break;
            case ConditionConstant.MSG_TCP_GET_SEARCH_KEY_NULL_DATA:
            case ConditionConstant.MSG_WRITE_HEPLE_SEARCH_RESULT_FAILE:
                //没数据显示出错图标
                mRefreshLayout.finishLoadMore();
                // Picks the adapter for the current mode, since the other one is null. An empty
                // list means the keyword found nothing, so load-more stops and the no-data view
                // shows; otherwise earlier results stay and a toast reports the miss.
                BaseQuickAdapter adapter = mType == 0 ? mSearchAdapter : mSearchSentenceAdapter;
                if (adapter.getData().size() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    adapter.setEmptyView(mRecyclerNoDataView);
                } else {
                    CToast.showCustomToast(getActivity(), "没有查到该关键词");
                }
                break;
            case ConditionConstant.MSG_TCP_GET_SEARCH_KEY_FAILE:
                mRefreshLayout.finishLoadMore();
                // Handles composition mode only; the retry view appears only when nothing has
                // loaded yet, so a failed load-more keeps the pages already shown.
                if (mSearchAdapter.getData().size() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mSearchAdapter.setEmptyView(mRecyclerEmptyView);
                }
                break;
            case ConditionConstant.MSG_WRITE_HEPLE_SEARCH_RESULT_SUCESS://语句搜索成功
                mRefreshLayout.finishLoadMore();
                if (msg.obj != null) {
                    mSearchSentenceAdapter.addData((Collection) msg.obj);
                    // Sentence results come in one page, so load-more is switched off after them.
                    mRefreshLayout.setEnableLoadMore(false);
                }
                break;
            case ConditionConstant.MSG_WRITE_HEPLE_SEARCH_KEY_SUCESS:
                // Helper keywords for sentence mode go into the same hot list.
                mHotAdapter.addData((Collection) msg.obj);
                break;
        }
    }

    private boolean isFinish() {
        if (mRefreshLayout.getVisibility() == View.VISIBLE) {
            mRefreshLayout.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Starts a search for key in the current mode, unless key equals the last keyword searched, in
     * which case only startRecyclerViewLoading runs. key must not be null, because equals is
     * called on it.
     */
    public void searchContent(String key) {
        startRecyclerViewLoading();
        if (mType == 0) {
            if (!key.equals(mSearchKey)) {
                mSearchAdapter.setEmptyView(mRecycleLoading);
                mRefreshLayout.setVisibility(View.VISIBLE);
                // Paging restarts at page 0 for the new keyword, and mSearchKey is updated so that
                // retry and load-more resend it.
                mStart = 0;
                mPage = 0;
                mAllPage = 0;
                mSearchKey = key;
                TcpUtil.searchComposition(mStart, mPage, key, mSuperHandler);
                mRefreshLayout.setEnableLoadMore(true);
                // Clears the previous keyword's results, so the reply's addData starts from an
                // empty list and the empty checks in handleMessage apply to this keyword alone.
                mSearchAdapter.replaceData(new ArrayList<SearchKeyData.SearchKeyBean.DoclistBean>());
            }
        } else {
            if (!key.equals(mSearchKey)) {
                mSearchSentenceAdapter.setEmptyView(mRecycleLoading);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mSearchKey = key;
                // Sentence search sends the keyword with a fixed category argument and no paging
                // values.
                TcpUtil.getSearchResult(key, "allcate", mSuperHandler);
                mRefreshLayout.setEnableLoadMore(true);
                mSearchSentenceAdapter.replaceData(new ArrayList<>());
            }
        }
    }
}

/*
 * Shows one evaluation tab of a character as a list. The host HanziEvaluateActivity parses the
 * result for this fragment's tab and posts the rows back through mSuperHandler as MSG_LIST. Taps
 * change flags on the rows or ask the host to highlight a dot range. The fragment must be hosted
 * by HanziEvaluateActivity, because initData and the click handler cast getActivity to it.
 */
package com.mitenia.sesame.composition.penBusiness.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.fragment.BaseDatabindFragment;
import com.mitenia.sesame.composition.databinding.RecyclerViewBinding;
import com.mitenia.sesame.composition.penBusiness.activity.HanziEvaluateActivity;
import com.mitenia.sesame.composition.penBusiness.adapter.HanziEvaluateAdapter;
import com.mitenia.sesame.composition.penBusiness.data.WordGradeData;

import java.util.List;

/**
 * One tab of a character's evaluation (0 总评, 1 字形, 2 结构, 3 笔画). A tap on a stroke or radical
 * shows it on the drawing; the arrow opens its sub-scores; "只显示问题" hides the good strokes.
 */
public class HanziEvaluateFragment extends BaseDatabindFragment<RecyclerViewBinding> {
    private static final int MSG_LIST = 1;
    private HanziEvaluateAdapter mAdapter;

    /**
     * The tab index travels in the arguments, which initData reads back when it asks the host to
     * parse.
     */
    public static HanziEvaluateFragment newInstance(int tab) {
        HanziEvaluateFragment fragment = new HanziEvaluateFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_view;
    }

    @Override
    public void initView(View rootView) {
        mAdapter = new HanziEvaluateAdapter();
        mDataBindView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBindView.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        ((HanziEvaluateActivity) getActivity()).parseEvalResult(getArguments().getInt("tab"), mSuperHandler, MSG_LIST);
    }

    @Override
    public void addClick() {
        // A tap on a child view only flips that row's expand flag and redraws that one row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WordGradeData item = mAdapter.getItem(position);
            item.expand = !item.expand;
            mAdapter.notifyItemChanged(position);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            WordGradeData item = mAdapter.getItem(position);
            // The 只显示问题 header row acts as a toggle: its select flag flips and nothing is
            // highlighted.
            if (item.itemType == WordGradeData.HEAD_SCORE && "只显示问题".equals(item.name)) {
                item.select = !item.select;
            } else if (item.dotEnd > 0) {
                // Only rows with a dot range take part in selection. The tapped row becomes
                // selected and every other such row is cleared, so at most one of them is
                // selected.
                for (WordGradeData data : mAdapter.getData()) {
                    if (data.dotEnd > 0) {
                        data.select = data == item;
                    }
                }
                ((HanziEvaluateActivity) getActivity()).updateHilight(item.dotStart, item.dotEnd);
            }
            // A full refresh is needed because select may have changed on several rows, not only
            // the tapped one.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // A null list from the host is ignored and the current rows stay.
        if (msg.what == MSG_LIST && msg.obj != null) {
            mAdapter.setNewData((List<WordGradeData>) msg.obj);
        }
    }
}

/*
 * Builds a RecyclerView whose adapter shows a header view above the rows taken from setList. One
 * caller listener is shared by the whole frame and both header widgets, while row taps go through
 * the adapter, which is the click listener of each clickable row. Rebinding a recycled row always
 * resets its listener and clickable state from its data.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.AdditionalViewholder;
import com.mitenia.sesame.composition.common.abase.HeadRecycleAdapter;
import com.mitenia.sesame.composition.common.interfaces.OnItemClickListener;
import com.mitenia.sesame.composition.writingBusiness.data.PopCaseSelectData;

import java.util.List;

/**
 * 写作页的部分选择弹出框：第 0 行是作文标题（ivModify、tvCompositionTitle），
 * 下面每行一个部分，所以列表行的位置从 1 开始。只有可点击的行回调 setAdapterClick 的监听。
 */
public class PopCaseSelectView extends FrameLayout {

    /**
     * Header widgets, kept so that setOnclickListener and setTitle can reach them after the header
     * is handed to the adapter.
     */
    private ImageView ivModify;
    private TextView tvCompositionTitle;
    private CaseAdapter adapter;

    public PopCaseSelectView(@NonNull Context context) {
        this(context, null);
    }

    public PopCaseSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Added without params, so FrameLayout's default MATCH_PARENT size applies, unlike the
        // centered dialog views.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.pop_case_select_view, null, false));
        RecyclerView rvCaseSelect = findViewById(R.id.rvCaseSelect);
        // 先设置 LayoutManager，标题行才能按列表的参数加载
        rvCaseSelect.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated against rvCaseSelect with attachToRoot false, so it gets params from the list
        // without being added to it directly.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.pop_case_select_head, rvCaseSelect, false);
        ivModify = header.findViewById(R.id.ivModify);
        tvCompositionTitle = header.findViewById(R.id.tvCompositionTitle);

        adapter = new CaseAdapter(getContext());
        // The header is given to the adapter before the adapter is set on the list.
        adapter.addHeader(header);
        rvCaseSelect.setAdapter(adapter);
    }

    public void setAdapterClick(OnItemClickListener onItemClickListener) {
        // Called only for rows whose data reports isClick() true.
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 标题行（ivModify、tvCompositionTitle）和弹出框空白处的点击。
     */
    public void setOnclickListener(View.OnClickListener onClickListener) {
        // Covers taps on the blank area of the frame itself; callers can tell the three sources
        // apart by v.getId().
        setOnClickListener(onClickListener);
        ivModify.setOnClickListener(onClickListener);
        tvCompositionTitle.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        tvCompositionTitle.setText(title);
    }

    public void setList(List<PopCaseSelectData> list) {
        adapter.setList(list);
    }

    private static class CaseAdapter extends HeadRecycleAdapter<AdditionalViewholder, PopCaseSelectData> {

        CaseAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.pop_case_select_item;
        }

        @Override
        public AdditionalViewholder onSubCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdditionalViewholder(LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false));
        }

        @Override
        public void onSubBindViewHolder(@NonNull AdditionalViewholder holder, int position) {
            // The same position is used to fetch the data and as the tag.
            PopCaseSelectData data = getData(position);
            TextView tvCaseIndex = holder.itemView.findViewById(R.id.tvCaseIndex);
            TextView tvCasePartName = holder.itemView.findViewById(R.id.tvCasePartName);
            tvCaseIndex.setText(String.valueOf(data.getIndex()));
            // The colors come from the data as color ints, so each row can have its own.
            tvCaseIndex.setTextColor(data.getIndexColor());
            tvCasePartName.setText(data.getPartName());
            tvCasePartName.setTextColor(data.getPartNameColor());
            // 位置放在 tag 里，由 BaseRecycleAdapter 交给监听
            holder.itemView.setTag(position);
            if (data.isClick()) {
                // this is the adapter, which handles the tap and reads the position tag.
                holder.itemView.setOnClickListener(this);
            } else {
                // Rows are recycled; setOnClickListener made the view clickable, and clearing the
                // listener does not undo that, so setClickable(false) is needed too.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }
        }
    }
}

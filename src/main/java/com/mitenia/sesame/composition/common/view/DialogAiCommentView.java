/*
 * Dialog content that lists AI annotation comments in a vertical RecyclerView; callers pass the
 * data and item clicks straight through to the adapter this view creates.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListener;
import com.mitenia.sesame.composition.common.interfaces.OnItemClickListener;
import com.mitenia.sesame.composition.writingBusiness.adapter.AiCommentAdapter;
import com.mitenia.sesame.composition.writingBusiness.data.NetPartTaskData;

import java.util.List;

/**
 * ai 批注点评弹窗控件
 */
public class DialogAiCommentView extends FrameLayout {

    private OnDialogClickListener onDialogClickListener;
    private TextView tvTitle;
    private RecyclerView rvRecyclerView;
    /**
     * Created in initView and kept for the life of the view; setList and setOnItemClickListener
     * both delegate to it.
     */
    private AiCommentAdapter adapter;


    public DialogAiCommentView(@NonNull Context context) {
        this(context, null);
    }

    public DialogAiCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        // With a null root, the layout's root attributes are not applied; addView gives it this
        // FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_preveiw_comment_view, null, false);

        addView(view);

        tvTitle = findViewById(R.id.tv_title);
        rvRecyclerView = findViewById(R.id.rv_recyclerView);

        adapter = new AiCommentAdapter(getContext());
        // Without a layout manager the RecyclerView would lay out no items.
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerView.setAdapter(adapter);

    }

    public void setList(List<NetPartTaskData> data){
        // Replaces the adapter's data; how an empty or null list is handled depends on
        // AiCommentAdapter.
        adapter.setList(data);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        // Registered on the adapter rather than on this view, so clicks arrive through the
        // adapter's item handling.
        adapter.setOnItemClickListener(onItemClickListener);
    }
}

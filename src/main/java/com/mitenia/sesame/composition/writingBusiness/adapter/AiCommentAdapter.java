/*
 * Lists the parts of a composition, one row per NetPartTaskData, each showing that part's content
 * text. The base class supplies the data, context and click handling. onCreateViewHolder inflates
 * the row layout named by getItemLayoutId. onBindViewHolder fills the text, stores the row's
 * adapter position as its view tag and makes the adapter itself the row's click listener.
 */
package com.mitenia.sesame.composition.writingBusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.BaseRecycleAdapter;
import com.mitenia.sesame.composition.writingBusiness.data.NetPartTaskData;

/**
 * AI 点评列表：每个部分一行，显示该部分的内容。点击行回调 OnItemClickListener（位置即列表下标）。
 */
public class AiCommentAdapter extends BaseRecycleAdapter<AiCommentAdapter.ViewHolder, NetPartTaskData> {

    public AiCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.ai_comment_item;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets its layout params.
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvAiCommentContent.setText(getData(position).getContent());
        // Reset on every bind because holders are recycled; a stale tag would report the row's
        // previous position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAiCommentContent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAiCommentContent = itemView.findViewById(R.id.tvAiCommentContent);
        }
    }
}

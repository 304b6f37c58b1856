/*
 * Generic RecyclerView adapter base that owns its own data list, copying incoming lists into it,
 * and routes row clicks and long clicks to pluggable listeners. Subclasses give the row layout
 * through getItemLayoutId and inflate rows with getView. The adapter implements View's click
 * interfaces itself, so binding code registers the adapter as each row's listener and tags the row
 * with its Integer position. performItemClick and performLongItemClick read that tag back.
 */
package com.mitenia.sesame.composition.common.abase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.common.interfaces.OnItemClickListener;
import com.mitenia.sesame.composition.common.interfaces.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView
        .Adapter<VH>
        implements View.OnClickListener, View.OnLongClickListener {

    private Context context;

    /**
     * Created once in the constructor and never replaced; setList and appendList copy into it, so
     * a caller's list is never kept.
     */
    private List<D> list;

    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecycleAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Returns the live list; edits made through it bypass notifyDataSetChanged.
     */
    public List<D> getList() {
        return list;
    }

    public D getData(int position) {
        return list.get(position);
    }

    /**
     * A null list is ignored and the current data stays, unlike an empty list, which clears it.
     */
    public void setList(List<D> list) {
        if (list == null) {
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike setList and insertData, this does not notify, so the caller must refresh the view
     * after adding.
     */
    public void addData(D d) {
        list.add(d);
    }

    public void insertData(D d, int index) {
        list.add(index, d);
        notifyDataSetChanged();
    }

    public int getPosition(D d) {
        return list.indexOf(d);
    }

    public void clearn() {
        list.clear();
        notifyDataSetChanged();
    }

    public void appendList(List<D> list) {
        if (list == null) {
            return;
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Neither remove overload notifies the adapter; the caller refreshes afterwards.
     */
    public void remove(D d) {
        list.remove(d);
    }

    public void remove(int position) {
        list.remove(position);
    }

    public boolean contain(D d) {
        return list.contains(d);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public View getView() {
        return LayoutInflater.from(context).inflate(getItemLayoutId(), null, false);
    }

    public abstract int getItemLayoutId();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void performItemClick(View v) {
        if (onItemClickListener != null) {
            // Defaults to 0 when the view has no Integer tag, so an untagged row reports position
            // 0.
            int position = 0;
            Object tag = v.getTag();
            if (tag != null && tag instanceof Integer) {
                position = (int) tag;
            }
            onItemClickListener.onItemClick(v, position);
        }
    }

    public boolean performLongItemClick(View v) {
        if (onItemLongClickListener != null) {
            int position = 0;
            Object tag = v.getTag();
            if (tag != null && tag instanceof Integer) {
                position = (int) tag;
            }
            return onItemLongClickListener.onItemClick(v, position);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        performItemClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        return performLongItemClick(view);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * With an empty list size() - 1 is -1, so no valid position counts as last; with 3 items only
     * position 2 does.
     */
    public boolean isLast(int position){
        return (list != null && position == list.size() - 1);
    }
}

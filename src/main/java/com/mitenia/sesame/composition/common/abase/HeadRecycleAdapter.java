/*
 * Extends the list adapter so that header views come before the data items and footer views after
 * them, all in one position space. getItemViewType gives each header and footer its own view type,
 * and onCreateViewHolder maps that type back to the stored view. Only data positions reach the
 * subclass through onSubCreateViewHolder and onSubBindViewHolder. getData and getItemCount
 * translate between adapter positions and data indices.
 */
package com.mitenia.sesame.composition.common.abase;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * des:支持页头，页尾
 *
 * 调用addHeader添加头部，或者addFooter添加尾部
 *
 */

public abstract class HeadRecycleAdapter<VH extends AdditionalViewholder, D> extends BaseRecycleAdapter<AdditionalViewholder, D> {

    /**
     * View-type ids for header, footer and default item; header n is HEADER + n and footer n is
     * FOOTER + n. Custom types from getSubItemViewType must not reuse these values.
     */
    private static final int HEADER = 0x01000000;
    private static final int FOOTER = 0x02000000;
    private static final int ITEM = 0x03000000;

    /**
     * Keys run 0..n-1 in the order views were added, because addHeader and addFooter key each view
     * by the current size.
     */
    private SparseArray<View> headers = new SparseArray<>();
    private SparseArray<View> footers = new SparseArray<>();

    public HeadRecycleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AdditionalViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADER && viewType < FOOTER) {
            // Each header has its own view type, so its holder always shows that header's view.
            return new AdditionalViewholder(headers.get(viewType - HEADER));
        } else if (viewType >= FOOTER && viewType < ITEM) {
            return new AdditionalViewholder(footers.get(viewType - FOOTER));
        }
        return onSubCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalViewholder holder, int position) {
        if (!isHeader(position) && !isFooter(position)) {
            // The position passed on still counts headers, so subclasses should read their item
            // with getData(position), which subtracts them.
            onSubBindViewHolder((VH) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return HEADER + position;
        }
        if (isFooter(position)) {
            // Example: 2 headers, 5 items and 1 footer give 8 positions; position 7 is a footer
            // and maps to FOOTER + 7 - 5 - 2 = FOOTER + 0.
            return FOOTER + position - super.getItemCount() - headers.size();
        }
        return getSubItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + headers.size() + footers.size();
    }

    @Override
    public boolean isLast(int position){
        return position == getItemCount() - 1;
    }

    public void addHeader(View header) {
        headers.put(headers.size(), header);
    }

    public void addFooter(View footer) {
        footers.put(footers.size(), footer);
    }

    public int getHeaderSize() {
        return headers.size();
    }

    public int getFooterSize() {
        return footers.size();
    }

    public boolean isHeader(int position) {
        return headers.size() != 0 && position < headers.size();
    }

    public boolean isFooter(int position) {
        // Footers start right after the last data item; with no footers no valid position reaches
        // this bound.
        return position >= super.getItemCount() + headers.size();
    }

    @Override
    public D getData(int position) {
        if (isHeader(position) || isFooter(position)) {
            return null;
        }
        // With 2 headers, adapter position 3 reads data index 1.
        return super.getData(position - getHeaderSize());
    }

    public int getSubItemViewType(int position) {
        return ITEM;
    }

    public abstract VH onSubCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onSubBindViewHolder(@NonNull VH holder, int position);
}

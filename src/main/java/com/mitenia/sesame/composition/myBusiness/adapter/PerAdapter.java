/*
 * Binds CommonCompositionData to per_composition_list_item rows: the title and up to four label
 * views. Each label view is hidden when its label is null or empty and shown otherwise. Both
 * branches set visibility, so a recycled row that had a label hidden shows it again when the new
 * item has text.
 */
package com.mitenia.sesame.composition.myBusiness.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;

public class PerAdapter extends BaseQuickAdapter<CommonCompositionData, BaseViewHolder> {

    public PerAdapter() {
        super(R.layout.per_composition_list_item,null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonCompositionData commonCompositionData) {

        holder.setText(R.id.tvContent,commonCompositionData.name)
                .setText(R.id.tv_label1,commonCompositionData.label1)
                .setText(R.id.tv_label2,commonCompositionData.label2)
                .setText(R.id.tv_label3,commonCompositionData.label3)
                .setText(R.id.tv_label4,commonCompositionData.label4);

        // setGone(id, false) collapses the view and true shows it. For example, with label1 "A"
        // and label2 null, tv_label1 is visible and tv_label2 is gone. The label text is still set
        // before the check, so a hidden view holds an empty or null text.
        if (TextUtils.isEmpty(commonCompositionData.label1)) {
            holder.setGone(R.id.tv_label1,false);
        }else {
            holder.setGone(R.id.tv_label1,true);
        }

        if (TextUtils.isEmpty(commonCompositionData.label2)) {
            holder.setGone(R.id.tv_label2,false);
        }else {
            holder.setGone(R.id.tv_label2,true);
        }

        if (TextUtils.isEmpty(commonCompositionData.label3)) {
            holder.setGone(R.id.tv_label3,false);
        }else {
            holder.setGone(R.id.tv_label3,true);
        }

        if (TextUtils.isEmpty(commonCompositionData.label4)) {
            holder.setGone(R.id.tv_label4,false);
        }else {
            holder.setGone(R.id.tv_label4,true);
        }
    }
}

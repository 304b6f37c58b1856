/*
 * Binds each CommonCompositionData to a class_composition_item row: the title in 《 》 brackets,
 * nickname, two labels, time, an avatar loaded with Glide, and a group badge. The item's
 * remoteGroup, batch and batchSelect flags decide whether the remove icon and the select checkbox
 * show, and which checkbox image is used. The adapter starts with a null list, and data reaches it
 * through the base adapter.
 */
package com.mitenia.sesame.composition.myBusiness.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;

public class ClassCompositionAdapter extends BaseQuickAdapter<CommonCompositionData, BaseViewHolder> {

    public ClassCompositionAdapter() {
        super(R.layout.class_composition_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonCompositionData item) {
        helper.setText(R.id.tvContent, "《"+item.name+"》")
                .setText(R.id.tvNickName, item.nickName)
                .setText(R.id.tv_label1, item.label1)
                .setText(R.id.tv_label2, item.label2)
                .setText(R.id.tvTime, item.time);

        // In this library, setGone's boolean means visible, so true shows the view. The click
        // listener is added only when the icon is shown, so the host's child-click callback fires
        // for ivRemoveGroup only on rows whose remoteGroup is true.
        if (item.remoteGroup){
            helper.setGone(R.id.ivRemoveGroup, true);
            helper.addOnClickListener(R.id.ivRemoveGroup);
        } else {
            helper.setGone(R.id.ivRemoveGroup, false);
        }

        if (item.batch){
            helper.setGone(R.id.ivSelect, true);
        } else {
            helper.setGone(R.id.ivSelect, false);
        }

        // The checkbox image is set even while ivSelect is hidden, so a recycled row never keeps
        // an earlier row's checked state.
        if (item.batchSelect){
            helper.setImageResource(R.id.ivSelect, R.mipmap.person_switch_selected_icon);
        } else {
            helper.setImageResource(R.id.ivSelect, R.mipmap.person_switch_icon);
        }

        ImageView imageView = helper.getView(R.id.avImg);
        Glide.with(helper.itemView.getContext()).load(item.pic).placeholder(R.mipmap.default_user_head).into(imageView);

        // TextUtils.isEmpty treats null and "" the same, so either value shows the ungrouped image
        // with blank text. Background resource 0 removes that image when a name is shown.
        if (TextUtils.isEmpty(item.groupName)) {
            helper.setBackgroundRes(R.id.groupName, R.mipmap.un_group_icon)
                    .setText(R.id.groupName, "");
        }else {
            helper.setBackgroundRes(R.id.groupName, 0)
                    .setText(R.id.groupName, item.groupName);
        }

    }
}

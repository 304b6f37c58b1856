/*
 * Shows a list of image URL strings, one detail_img_item row each, loading every string into ivImg
 * with Glide. No placeholder or error image is set.
 */
package com.mitenia.sesame.composition.myBusiness.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;

public class MyCompositionDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyCompositionDetailAdapter() {
        super(R.layout.detail_img_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.ivImg);
        Glide.with(helper.itemView.getContext()).load(item).into(imageView);
    }
}

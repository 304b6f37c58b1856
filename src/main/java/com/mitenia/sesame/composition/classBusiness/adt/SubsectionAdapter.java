/*
 * Shows category cards. Glide loads each image from a fixed remote prefix plus subcatePicUrl into
 * ivImg, and the text views get the name, the intro and a background from item.color. The Context
 * given to the constructor is the one Glide ties its requests to.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.SubsectionData;

/**
 * @desc 分段作文分类适配器
 */
public class SubsectionAdapter extends BaseQuickAdapter<SubsectionData, BaseViewHolder> {
    private Context mContext;

    public SubsectionAdapter(Context context) {
        super(R.layout.subsection_item, null);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SubsectionData item) {
        // Glide.with binds the load to the given context's lifecycle, so with an Activity context
        // the load stops when that Activity is destroyed.
        Glide.with(mContext)
                .load("http://res.sample-host.example/pic/zuowen_picwidth/" + item.subcatePicUrl)
                .into((ImageView) helper.getView(R.id.ivImg));
        // The background is cleared with 0 before item.color is applied, and color must be a
        // drawable resource id because setBackgroundRes takes one.
        helper.setText(R.id.tvCategory,item.subcateName)
                .setBackgroundRes(R.id.tvCategory,0)
                .setBackgroundRes(R.id.tvCategory,item.color)
                .setText(R.id.tvDesc,item.subcateIntro);
    }
}

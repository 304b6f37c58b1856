/*
 * Binds each WriteLevelData to a level card: levelName, levelIntro and levelDesc as texts, and
 * resId as the background of llImgContainer.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.WriteLevelData;

/**
 * @desc 写字分级Adapter
 */
public class WriteLevelAdapter  extends BaseQuickAdapter<WriteLevelData, BaseViewHolder> {


    public WriteLevelAdapter() {
        super(R.layout.write_level_item_view, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WriteLevelData item) {
        // resId goes to setBackgroundRes, so it must be a drawable resource id; tv_word_num
        // receives levelIntro.
        helper.setText(R.id.tvLevel,item.levelName)
                .setText(R.id.tv_word_num,item.levelIntro)
                .setBackgroundRes(R.id.llImgContainer,item.resId)
                .setText(R.id.tvDesc,item.levelDesc);
    }
}

/*
 * Binds each DoclistBean of a topic list into a row layout chosen by the caller. It fills in the
 * title and the labels, hides the bottom divider on the last row, and sets a star rating from the
 * item's star string.
 */
package com.mitenia.sesame.composition.materialBusiness.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.materialBusiness.data.TopicData;

public class TopicHomeAdapter extends BaseQuickAdapter<TopicData.TopNcourseList.DoclistBean, BaseViewHolder> {
    public TopicHomeAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicData.TopNcourseList.DoclistBean item) {
        helper.setText(R.id.tvContent,item.getTitle())
                .setText(R.id.tv_label1,item.getSubcate())
                .setText(R.id.tv_label2,item.getLevel())
                .setText(R.id.tv_label3,item.getInfolen())
                .setText(R.id.tvWatchNum,item.getInfolen());
        BaseRatingBar rating = helper.getView(R.id.rating);
        if (helper.getLayoutPosition() + 1 == getItemCount()) {
            helper.getView(R.id.vLine1).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.vLine1).setVisibility(View.VISIBLE);
        }
        try {
            // The star string is parsed as an integer and divided by 10, so "45" gives 4.5; a
            // result below 0.5 is scaled back up, so "3" gives 3.0. A non-numeric or null star
            // throws, is caught, and the rating is not set for this row.
            float stars = Integer.valueOf(item.getStar()) / 10f;
            if (stars < 0.5){
                stars = stars * 10;
            }
            rating.setRating(stars);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

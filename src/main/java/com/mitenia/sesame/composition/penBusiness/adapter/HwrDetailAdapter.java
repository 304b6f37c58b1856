/*
 * Shows handwriting practice as a two-level list: header rows sum up one character's attempts, and
 * body rows draw a single attempt's strokes with its score. Header items must be HwrWordGroupData.
 * The first time a body row binds, it builds a PathBuilder from its point data, caches it on the
 * item, and passes it to a SignatureView.
 */
package com.mitenia.sesame.composition.penBusiness.adapter;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.penBusiness.PathBuilder;
import com.mitenia.sesame.composition.penBusiness.data.HwrData;
import com.mitenia.sesame.composition.penBusiness.data.HwrWordGroupData;
import com.mitenia.sesame.composition.penBusiness.view.SignatureView;

public class HwrDetailAdapter extends BaseMultiItemQuickAdapter<HwrData, BaseViewHolder> {
    public static final int HEAD = 1;
    public static final int BODY = 2;

    int rightColor = Color.parseColor("#ff444444");
    int errorColor = Color.parseColor("#FFEC1818");

    /**
     * Read from the app's assets each time an adapter is constructed.
     */
    Typeface mWordFont = Typeface.createFromAsset(App.getAppContext().getAssets(), "simkai.ttf");

    public HwrDetailAdapter() {
        super(null);
        addItemType(HEAD, R.layout.hwr_detail_head_item);
        addItemType(BODY, R.layout.hwr_detail_body_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HwrData item) {
        switch (helper.getItemViewType()) {
            case HEAD:
                helper.setText(R.id.word, item.word);

                // HEAD rows must hold HwrWordGroupData; any other HwrData here throws
                // ClassCastException.
                HwrWordGroupData groupData = (HwrWordGroupData) item;
                // The int cast truncates the average, so 87.9 is shown as 87.
                helper.setText(R.id.score, String.format("成绩：%d分", (int) groupData.averScore));
                helper.setText(R.id.times, String.format("书写%d次", groupData.getGroupSize()));
                if (groupData.expand) {
                    helper.setImageResource(R.id.more, R.mipmap.home_up_arrow);
                } else {
                    helper.setImageResource(R.id.more, R.mipmap.home_down_arrow);
                }
                break;
            // Every type other than HEAD binds as a body row.
            default:
                helper.setText(R.id.score, String.format("%d", item.score));
                SignatureView view = helper.getView(R.id.signatureView);
                // The builder is made only once per item and stored on it, so binding the row
                // again reuses the same builder instead of creating a new one.
                if (item.pathBuilder == null) {
                    item.pathBuilder = new PathBuilder(App.getAppContext());
                    item.pathBuilder.setDotsCollection(item.points);
                }
                view.setPathBuilder(item.pathBuilder);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

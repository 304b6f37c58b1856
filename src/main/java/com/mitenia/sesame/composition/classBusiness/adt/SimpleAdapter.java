/*
 * Shows a flat list of mixed data objects as single text rows in one layout. The runtime type of
 * each item picks its text, and the row's position picks its background, so the first row gets a
 * top-edge style.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.SyncExerciseUnitData;
import com.mitenia.sesame.composition.penBusiness.data.GradeData;
import com.mitenia.sesame.composition.penBusiness.data.ImportLessonInfoData;
import com.mitenia.sesame.composition.penBusiness.data.ImportLessonUnitData;

/**
 * One text row per item. GradeData shows its grade, SyncExerciseUnitData its unitname,
 * ImportLessonInfoData and ImportLessonUnitData their name; any other type leaves the text unset.
 */
public class SimpleAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Every row uses item_string_view, and the list starts empty.
     */
    public SimpleAdapter() {
        super(R.layout.item_string_view, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Position 0 takes the top selector and every later row the center one; both branches set
        // a background, so a recycled view never keeps the other style.
        if (helper.getLayoutPosition() == 0) {
            helper.setBackgroundRes(R.id.content, R.drawable.tab1_item_top_selector);
        } else {
            helper.setBackgroundRes(R.id.content,R.drawable.tab1_item_center_selector);
        }
        // The instanceof checks run in order and the first match wins; an item matching none of
        // them keeps whatever text its recycled view showed before.
        if (item instanceof GradeData) {
            helper.setText(R.id.content, ((GradeData) item).grade);
        } else if (item instanceof SyncExerciseUnitData) {
            helper.setText(R.id.content, ((SyncExerciseUnitData) item).unitname);
        } else if (item instanceof ImportLessonInfoData) {
            helper.setText(R.id.content, ((ImportLessonInfoData) item).name);
        } else if (item instanceof ImportLessonUnitData) {
            helper.setText(R.id.content, ((ImportLessonUnitData) item).name);
        }
    }
}

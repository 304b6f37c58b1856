/*
 * Shows one exercise per row. Each row has ecname as its name, a background image for the
 * complete, finished or running state, a rating, and a time line that joins time with a range text
 * built by DateUtils from cdt.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.ExerciseData;
import com.mitenia.sesame.composition.common.util.DateUtils;

public class StudentExerciseAdapter extends BaseQuickAdapter<ExerciseData, BaseViewHolder> {

    public StudentExerciseAdapter() {
        super(R.layout.exercise_item, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExerciseData item) {
        helper.setText(R.id.name, item.ecname);
        // Complete takes precedence: only a complete exercise shows a rating, others none. Otherwise
        // finished picks the undone image, else the ongoing one.
        if (item.isComplete()) {
            helper.setImageResource(R.id.bg, R.mipmap.student_complete_exerise);
            BaseRatingBar ratingBar = helper.getView(R.id.rating);
            ratingBar.setRating(item.getRating());
        } else {
            ((BaseRatingBar) helper.getView(R.id.rating)).setRating(0);
            if (item.isFinished()) {
                helper.setImageResource(R.id.bg, R.mipmap.student_undone_exerise);
            } else {
                helper.setImageResource(R.id.bg, R.mipmap.student_ongoing_exerise);

            }
        }

        // Multiplying by 1000L makes the product a long; in int arithmetic, any cdt above
        // 2,147,483 would overflow.
        helper.setText(R.id.time, String.format("%s %s", item.time,
                DateUtils.getRangeTime(item.cdt * 1000L)));

        showText(item, helper);
    }

    private void showText(ExerciseData item, BaseViewHolder helper) {
    }

}

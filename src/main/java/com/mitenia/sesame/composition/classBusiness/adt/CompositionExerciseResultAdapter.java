/*
 * Binds paragraph element results to rows, each showing the element name with an orange background
 * when its selected flag is set.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.CompositionParagraphResultData;

/**
 * 段落要素点评：每项显示要素名，选中的一项高亮。
 */
public class CompositionExerciseResultAdapter extends BaseQuickAdapter<CompositionParagraphResultData.ParagraphCommentLight, BaseViewHolder> {

    public CompositionExerciseResultAdapter() {
        // With null data the adapter starts from an empty list.
        super(R.layout.composition_exercise_result_item, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompositionParagraphResultData.ParagraphCommentLight item) {
        // The background is set in both cases, so a recycled row that was highlighted is cleared
        // when it is bound to an unselected item.
        helper.setText(R.id.name, item.name)
                .setBackgroundColor(R.id.name, item.selected ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
    }
}

/*
 * Lists textbook options, one per row. Each row has a check icon that reflects isSelected, the
 * course with practise in parentheses, and spec as the type. Taps on topLayout and detailBtn are
 * passed to the child-click listener.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.SyncExerciseUnitDetailData;

import java.util.Locale;

/**
 * @desc 同步练习切换教材适配器
 */
public class SyncUnitAdapter extends BaseQuickAdapter<SyncExerciseUnitDetailData, BaseViewHolder> {

    public SyncUnitAdapter() {
        super(R.layout.sync_unit_item, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SyncExerciseUnitDetailData item) {
        // Both branches set the icon, so a recycled row never keeps an old selection; a change to
        // isSelected shows only after the row is bound again.
        if(item.isSelected){
            helper.setImageResource(R.id.checkBtn,R.mipmap.person_switch_selected_icon);
        }else {
            helper.setImageResource(R.id.checkBtn,R.mipmap.person_switch_icon);
        }
        // For example, course "X" with practise 12 shows "X (12)".
        helper.setText(R.id.content,String.format(Locale.CHINA,"%s (%s)",item.course,item.practise))
                .setText(R.id.type,item.spec);

        helper.addOnClickListener(R.id.topLayout,R.id.detailBtn);
    }
}

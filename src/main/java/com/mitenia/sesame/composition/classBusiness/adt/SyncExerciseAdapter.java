/*
 * Binds each SyncExerciseUnitData to one card: unitid in tvName, unitname in tvDes, and resid as
 * the image in ivBg.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.SyncExerciseUnitData;

/**
 * @desc 同步练习
 */
public class SyncExerciseAdapter extends BaseQuickAdapter<SyncExerciseUnitData, BaseViewHolder> {

    public SyncExerciseAdapter() {
        super(R.layout.composition_sync_item, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SyncExerciseUnitData item) {
        // resid goes to setImageResource, so it must be a drawable resource id.
        helper.setText(R.id.tvName,item.unitid)
                .setImageResource(R.id.ivBg,item.resid)
                .setText(R.id.tvDes,item.unitname);
    }
}

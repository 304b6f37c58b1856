/*
 * Shows each string as a label and value pair split at a colon.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;

public class WatchUnitDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WatchUnitDetailAdapter() {
        super(R.layout.watch_unit_item, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // For "a:b:c", split gives a, b and c, so the row shows "a: " and "b"; the item needs text
        // after its first colon, or split[1] is missing.
        String[] split = item.split(":");
        helper.setText(R.id.first, split[0] + ": ")
                .setText(R.id.last, split[1]);
    }
}

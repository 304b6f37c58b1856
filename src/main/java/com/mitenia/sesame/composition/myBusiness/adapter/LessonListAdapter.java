package com.mitenia.sesame.composition.myBusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.myBusiness.data.CompositonGroupData;

/**
 * The composition groups of a class to send a composition to; the chosen one is marked.
 */
public class LessonListAdapter extends BaseQuickAdapter<CompositonGroupData, BaseViewHolder> {

    public LessonListAdapter() {
        super(R.layout.lesson_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompositonGroupData item) {
        helper.setText(R.id.tvName, item.groupname)
                .setImageResource(R.id.ivSelect, item.select ? R.mipmap.person_switch_selected_icon : R.mipmap.person_switch_icon);
    }
}

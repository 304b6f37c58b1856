/*
 * Binds each hot search word string as the text of tvContent in the row layout given to the
 * constructor; the adapter starts with a null data list.
 */
package com.mitenia.sesame.composition.materialBusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;

/**
 * 搜索热词
 */
public class HotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvContent, item);
    }
}

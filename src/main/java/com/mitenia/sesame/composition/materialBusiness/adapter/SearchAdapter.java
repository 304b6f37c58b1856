/*
 * Binds one composition search result per row, whose type is SearchKeyData's DoclistBean. The
 * title goes into tvContent, and the subcategory, level and word count go into three labels, with
 * "字" appended to the word count.
 */
package com.mitenia.sesame.composition.materialBusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.materialBusiness.data.SearchKeyData;

/**
 * 范文搜索结果：标题、分类、等级、字数
 */
public class SearchAdapter extends BaseQuickAdapter<SearchKeyData.SearchKeyBean.DoclistBean, BaseViewHolder> {
    public SearchAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeyData.SearchKeyBean.DoclistBean item) {
        helper.setText(R.id.tvContent, item.getTitle())
                .setText(R.id.tv_label1, item.getSubcate())
                .setText(R.id.tv_label2, item.getLevel())
                .setText(R.id.tv_label3, item.getInfolen() + "字");
    }
}

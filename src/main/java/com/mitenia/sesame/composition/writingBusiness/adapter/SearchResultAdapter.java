/*
 * Binds each SearchData to a row inflated from search_recule_view and writes its content into the
 * view with id content. The adapter is built with no initial data, so rows appear only once items
 * are handed to the base adapter.
 */
package com.mitenia.sesame.composition.writingBusiness.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.writingBusiness.data.SearchData;

public class SearchResultAdapter extends BaseQuickAdapter<SearchData, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.search_recule_view,null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SearchData item) {
        baseViewHolder.setText(R.id.content,item.content);
    }

}

package com.mitenia.sesame.composition.penBusiness.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.penBusiness.data.Page;
import com.mitenia.sesame.composition.penBusiness.view.SignatureView;

/**
 * The pages of a composition written with the pen, one page per row, each drawn from its strokes.
 */
public class PenWriteAdapter extends BaseQuickAdapter<Page, BaseViewHolder> {

    /**
     * createTime: when the composition was made (the pages are kept on the server, not by it).
     */
    public PenWriteAdapter(String createTime) {
        super(R.layout.pen_write_item, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Page item) {
        SignatureView view = helper.getView(R.id.signatureView);
        view.setPathBuilder(item.pathBuilder);
        view.invalidate();
    }
}

package com.mitenia.sesame.composition.myBusiness.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.ItemLineDecoration;

/**
 * A row of the my tab and of the settings: icon and text, from the asset files.
 */
public class FunctionSettingAdapter extends BaseQuickAdapter<FunctionSettingAdapter.FunctionSettingData, BaseViewHolder> {

    public FunctionSettingAdapter() {
        super(R.layout.function_setting_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionSettingData item) {
        Context context = helper.itemView.getContext();
        // The settings screen leaves resId unset, so the icon is looked up by its name here too.
        int resId = item.resId != 0 ? item.resId
                : context.getResources().getIdentifier(item.icon, "mipmap", context.getPackageName());
        helper.setText(R.id.tvContent, item.content)
                .setImageResource(R.id.ivIcon, resId);
    }

    public RecyclerView.ItemDecoration getItemDecortion() {
        return new ItemLineDecoration(false);
    }

    public static class FunctionSettingData {
        public String content;
        /**
         * The name of a mipmap.
         */
        public String icon;
        public int resId;
    }
}

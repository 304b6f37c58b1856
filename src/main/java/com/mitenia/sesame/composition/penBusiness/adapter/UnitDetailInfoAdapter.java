/*
 * Lists a unit's words as one checked row per kind. The row text is built from the item's wtype,
 * count and word string, and the check mark follows its select flag.
 */
package com.mitenia.sesame.composition.penBusiness.adapter;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.penBusiness.data.VocabularyData;

/**
 * A unit's words by kind (生字, 词语 / 重点, 补充, 拓展词汇); a tap picks or drops a kind.
 */
public class UnitDetailInfoAdapter extends BaseQuickAdapter<VocabularyData, BaseViewHolder> {

    public UnitDetailInfoAdapter() {
        super(android.R.layout.simple_list_item_checked, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VocabularyData item) {
        String kind;
        // Maps wtype to a label; any value other than the four constants shows as "拓展词汇".
        switch (item.wtype) {
            case VocabularyData.WTYPE_ZI:
                kind = "生字";
                break;
            case VocabularyData.WTYPE_CI:
                kind = "词语";
                break;
            case VocabularyData.WTYPE_MAIN:
                kind = "重点词汇";
                break;
            case VocabularyData.WTYPE_SUP:
                kind = "补充词汇";
                break;
            default:
                kind = "拓展词汇";
        }
        // For example, a WTYPE_ZI item with count 12 shows as "生字（12）：" followed by its word
        // string.
        helper.setText(android.R.id.text1, String.format("%s（%d）：%s", kind, item.getCount(), item.getGroupStr()));
        ((CheckedTextView) helper.getView(android.R.id.text1)).setChecked(item.select);
    }
}

/*
 * Lists question outlines in one layout whose text depends on the exercise type given at
 * construction. For "xieduan", the name is ecname and the content shows the part number with its
 * label from the parts array. Otherwise the name is title and the content is ssb, falling back to
 * content_disp when ssb is null. Both branches show the completion value p.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.QuestionOutlineData;

import java.util.Locale;

public class StudentQuestionFragmentAdapter extends BaseQuickAdapter<QuestionOutlineData, BaseViewHolder> {

    /**
     * Fixed for the adapter's life, and decides which fields convert reads.
     */
    private String mEctype;
    private String[] mParts;

    public StudentQuestionFragmentAdapter(String ectype, String[] parts) {
        super(R.layout.question_item, null);
        mEctype = ectype;
        mParts = parts;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionOutlineData item) {
        // Calling equals on the literal sends a null ectype to the else branch instead of
        // throwing.
        if ("xieduan".equals(mEctype)) {
            helper.setText(R.id.name, item.ecname)
                    .setText(R.id.content, String.format(Locale.CHINA, "第%d部分 %s", item.part, getPart(item.part)));

            helper.setText(R.id.status, String.format("完成：%s", item.p));
        } else {
            helper.setText(R.id.name, item.title)
                    .setText(R.id.content, item.ssb == null ? item.content_disp : item.ssb);

            helper.setText(R.id.status, String.format("完成：%s", item.p));
        }

    }

    /**
     * part counts from 1; returns "" when parts is null or part is out of range.
     */
    public String getPart(int part) {
        // part > 0 together with length >= part guarantees that part - 1 is a valid index.
        if (mParts != null && part > 0 && mParts.length >= part) {
            return mParts[part - 1];
        } else {
            return "";
        }
    }

}

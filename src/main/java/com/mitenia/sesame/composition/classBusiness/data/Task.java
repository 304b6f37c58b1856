package com.mitenia.sesame.composition.classBusiness.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a question/answer list. type 1: a question or reference-answer block (titleType
 * says which), 2: a student's answer, 3: the caption row.
 */
public class Task implements MultiItemEntity {
    public int type;
    public TitleType titleType;
    public CharSequence title;
    public CharSequence content;
    public String pic;
    public int star;
    //用时,秒
    public int uts;

    public enum TitleType {
        QUESTION, ANSWER
    }

    @Override
    public int getItemType() {
        return type;
    }
}

/*
 * A single row model for every row kind in the handwriting evaluation list. itemType selects the
 * layout in HanziEvaluateAdapter, and only the fields that row type reads matter. Scores are
 * compared against the adapter's 75 and 90 thresholds. A negative score on subtitle rows, or a
 * negative width or height score on comment rows, hides that score.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WordGradeData implements MultiItemEntity {
    /**
     * These values are the view types registered with HanziEvaluateAdapter; they only need to be
     * distinct.
     */
    public static final int HEAD_SIMPLE = 1;
    public static final int HEAD_TITLE = 2;
    public static final int HEAD_SCORE = 4;
    public static final int HEAD_DETAIL = 5;
    public static final int CONTENT_GRADE = 10;
    public static final int CONTENT_COMMENT = 11;
    public static final int CONTENT_EMPTY = 12;
    public static final int CONTENT_SUBTITLE = 13;
    public static final int BOTTOM = 20;


    /**
     * Returned by getItemType to choose the layout, so it should be one of the constants above.
     */
    public int itemType;
    public String title;
    public String name;
    public int score;

    public boolean select;
    public int shapeScore;
    public int widthScore;
    public int heightScore;
    public int slopeScore;
    public int biasScore;

    public int dotStart;
    public int dotEnd;
    public boolean expand;
    public boolean wrongOrder;
    public String tip;

    public WordGradeData(int itemType) {
        this.itemType = itemType;
    }

    public WordGradeData(int itemType, String title, String name, int score) {
        this.itemType = itemType;
        this.title = title;
        this.name = name;
        this.score = score;
    }

    /**
     * Shown by detail header rows next to the other sub-scores.
     */
    public int whRatioScore;

    @Override
    public int getItemType() {
        return itemType;
    }
}

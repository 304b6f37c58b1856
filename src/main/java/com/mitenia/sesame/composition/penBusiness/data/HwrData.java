/*
 * Row model for the handwriting detail list. itemType chooses the header or body layout, and
 * pathBuilder caches the stroke drawing that HwrDetailAdapter builds from points on first bind.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitenia.sesame.composition.penBusiness.PathBuilder;

public class HwrData implements MultiItemEntity {
    public int itemType;
    public String word;
    public String points;
    public String evalResult;
    public PathBuilder pathBuilder;

    public int score;

    @Override
    public int getItemType() {
        return itemType;
    }
}

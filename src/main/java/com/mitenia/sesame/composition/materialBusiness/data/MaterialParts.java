package com.mitenia.sesame.composition.materialBusiness.data;

/**
 * One part of a sample composition, an element of MaterialDetailWrapeData's "part-list".
 */
public class MaterialParts {
    private String text;

    public String getText() {
        return text;
    }
}

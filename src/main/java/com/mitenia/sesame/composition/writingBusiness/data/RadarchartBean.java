package com.mitenia.sesame.composition.writingBusiness.data;

/**
 * Element of MaterialDetailWrapeData.radarchart. Nothing reads its contents.
 */
public class RadarchartBean {
}

package com.mitenia.sesame.composition.penBusiness.data;

/**
 * One row of the connected-pen list: a title such as "电量" and its content.
 */
public class PenInfo {
    public String title;
    public String content;
}

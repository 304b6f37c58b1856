package com.mitenia.sesame.composition.writingBusiness.data;

/**
 * One part (paragraph) of a composition.
 */
public class NetPartTaskData {
    private String content;

    public String getContent() {
        return content;
    }
}

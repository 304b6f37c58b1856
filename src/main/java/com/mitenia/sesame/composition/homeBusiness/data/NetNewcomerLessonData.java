/*
 * Holds one newcomer lesson's category, subcategory and level, each as an id and a display name,
 * all strings with getters only.
 */
package com.mitenia.sesame.composition.homeBusiness.data;

/**
 * A newcomer lesson (level), as getNewcomerLesson returns it in a list.
 */
public class NetNewcomerLessonData {
    /**
     * Ids are strings, so compare them with equals rather than by number.
     */
    private String cateID;
    private String cateName;
    private String subcateID;
    private String subcateName;
    private String levelID;
    private String levelName;

    public String getCateID() {
        return cateID;
    }

    public String getCateName() {
        return cateName;
    }

    public String getSubcateID() {
        return subcateID;
    }

    public String getSubcateName() {
        return subcateName;
    }

    public String getLevelID() {
        return levelID;
    }

    public String getLevelName() {
        return levelName;
    }
}

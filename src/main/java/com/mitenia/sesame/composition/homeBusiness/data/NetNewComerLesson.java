package com.mitenia.sesame.composition.homeBusiness.data;

/**
 * A sample composition of a newcomer lesson, as getNewLessonInfo returns it in a list.
 */
public class NetNewComerLesson {
    private String title;
    //星级,十分之一星
    private int star;
    //级别名称,如 "良好"
    private String type;

    public String getTitle() {
        return title;
    }

    public int getStar() {
        return star;
    }

    public String getType() {
        return type;
    }
}

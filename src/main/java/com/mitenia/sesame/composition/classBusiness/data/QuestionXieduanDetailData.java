package com.mitenia.sesame.composition.classBusiness.data;

/**
 * One part of a student's paragraph (xieduan) exercise.
 */
public class QuestionXieduanDetailData {
    public int tmid;
    //十分之一星
    public int star;
    public int uid;
    public int score;
    public String student;
    public String ecname;
    public String v1;
    public String content;
    //content indented for display
    public String handlerContent;
    public CompositionParagraphResultData compositionParagraphResultData;
}

package com.mitenia.sesame.composition.classBusiness.data;

/**
 * One part of a paragraph-writing (xieduan) exercise, as getWriteParaghPart returns it in a list.
 */
public class WriteParagraphData {
    public String partID;
    public String partName;
    public String partIntro;
}

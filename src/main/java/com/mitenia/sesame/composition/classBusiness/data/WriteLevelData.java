package com.mitenia.sesame.composition.classBusiness.data;

/**
 * A writing level.
 */
public class WriteLevelData {
    public String levelName;
    public String levelIntro;
    public String levelDesc;
    //drawable resource id
    public int resId;
}

package com.mitenia.sesame.composition.classBusiness.data;

/**
 * A sub-category of paragraph compositions.
 */
public class SubsectionData {
    //图片路径,拼在图片服务器地址之后
    public String subcatePicUrl;
    public String subcateName;
    public String subcateIntro;
    //drawable resource id of the name's background, not a colour value
    public int color;
}

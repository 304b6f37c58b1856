/*
 * Groups a video list with its page address, h5 value, wav text and audio address, level
 * description, category name and keyword. Every accessor only reads or assigns its field with no
 * checks, so nulls pass through unchanged.
 */
package com.mitenia.sesame.composition.writingBusiness.data;

import java.util.List;

public class VideoDataWrap {
    private String point;//当前网址

    private String h5;

    private String wavTxt;//wav朗读的内容。
    private String wav;//测评的语音地址。

    private String levelDesc;
    /**
     * The getter and setter hand over the same list object, not a copy, so changes made through
     * either side show up in the other.
     */
    private List<VideoData> videoList;

    //分类的名称
    private String subcate;
    //关键字
    private String sendvalue;


    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }


    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getWavTxt() {
        return wavTxt;
    }

    public void setWavTxt(String wavTxt) {
        this.wavTxt = wavTxt;
    }

    public String getWav() {
        return wav;
    }

    public void setWav(String wav) {
        this.wav = wav;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public List<VideoData> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoData> videoList) {
        this.videoList = videoList;
    }

    public String getSubcate() {
        return subcate;
    }

    public void setSubcate(String subcate) {
        this.subcate = subcate;
    }

    public String getSendvalue() {
        return sendvalue;
    }

    public void setSendvalue(String sendvalue) {
        this.sendvalue = sendvalue;
    }


}

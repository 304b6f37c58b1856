/*
 * Carries one composition's fields from the server reply: its id, title, parts, star rating,
 * source images, correction status, and the category, subcategory and level ids with their names.
 * Every field is read through a getter. Status alone has a setter, so it is the only field code
 * can change after the object is filled.
 */
package com.mitenia.sesame.composition.writingBusiness.data;

import java.util.List;

/**
 * A composition of the user, as getCompositionTaskInfo returns it.
 */
public class NetCompositionTaskData {
    private int tid;
    private String title;
    /**
     * Each element is one paragraph, the type AiCommentAdapter lists row by row.
     */
    private List<NetPartTaskData> parts;
    //星级评分,十分之一星
    private int star;
    //原图地址
    private List<String> imglist;
    //"pgend" once the teacher has corrected it
    private String status;
    private String cateID;
    private String cateName;
    private String subcateID;
    private String subcateName;
    //级别id
    private String cid;
    private String levelName;

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public List<NetPartTaskData> getParts() {
        return parts;
    }

    /**
     * In tenths of a star: 35 means three and a half stars.
     */
    public int getStar() {
        return star;
    }

    public List<String> getImglist() {
        return imglist;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public String getCid() {
        return cid;
    }

    public String getLevelName() {
        return levelName;
    }
}

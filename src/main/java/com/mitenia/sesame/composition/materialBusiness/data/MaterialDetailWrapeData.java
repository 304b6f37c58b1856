/*
 * Holds one document's detail as Gson fills it from JSON. The SerializedName on partlist shows
 * Gson mapping, and under Gson's default naming the other fields take their JSON keys from their
 * own names. It only stores values with no checks, and the fields commented as a length and a star
 * rating are kept as strings for callers to parse.
 */
package com.mitenia.sesame.composition.materialBusiness.data;

import com.google.gson.annotations.SerializedName;
import com.mitenia.sesame.composition.writingBusiness.data.RadarchartBean;

import java.util.List;

/**
 * 文档数据封装
 */
public class MaterialDetailWrapeData {
    //标题
    private String title;
    /**
     * Category, subcategory and level are stored as plain strings; nothing here limits their
     * values.
     */
    private String cate;
    private String subcate;
    private String level;
    /**
     * These counters are ints, so a key missing from the JSON leaves 0 rather than null.
     */
    private int collect;
    private int collects;
    private int zans;
    private int zan;
    //文档的信息字符长度
    private String infolen;
    private String showid;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    /**
     * Kept as a string, so the id is stored exactly as sent, whatever its form.
     */
    private String docid;
    //文档的星级评分
    private String docstar;
    private String doccomment;

    /**
     * The JSON key contains a hyphen, which is not a legal Java name, so this annotation maps
     * "part-list" onto the field.
     */
    @SerializedName("part-list")
    private List<MaterialParts> partlist;

    /**
     * Each entry is a RadarchartBean from the writing module; a missing key leaves the list null.
     */
    private List<RadarchartBean> radarchart;
    //文档的信息json
    private String docjson;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getSubcate() {
        return subcate;
    }

    public void setSubcate(String subcate) {
        this.subcate = subcate;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCollects() {
        return collects;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public int getZans() {
        return zans;
    }

    public void setZans(int zans) {
        this.zans = zans;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public String getInfolen() {
        return infolen;
    }

    public void setInfolen(String infolen) {
        this.infolen = infolen;
    }

    public String getDocstar() {
        return docstar;
    }

    public void setDocstar(String docstar) {
        this.docstar = docstar;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public List<MaterialParts> getPartlist() {
        return partlist;
    }

    public String getDoccomment() {
        return doccomment;
    }

    public void setDoccomment(String doccomment) {
        this.doccomment = doccomment;
    }

    public List<RadarchartBean> getRadarchart() {
        return radarchart;
    }

    public void setRadarchart(List<RadarchartBean> radarchart) {
        this.radarchart = radarchart;
    }

    public void setPartlist(List<MaterialParts> partlist) {
        this.partlist = partlist;
    }

    public String getDocjson() {
        return docjson;
    }

    public void setDocjson(String docjson) {
        this.docjson = docjson;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }
}

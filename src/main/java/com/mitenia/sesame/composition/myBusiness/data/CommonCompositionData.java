/*
 * Mutable record for one composition in the composition lists. The adapters read its text, pic and
 * groupName fields, plus the remoteGroup, batch and batchSelect display flags.
 */
package com.mitenia.sesame.composition.myBusiness.data;

public class CommonCompositionData {
    public int tid;
    public String name;
    public String pic;
    public String picurl;
    public String nickName;
    public String label1;
    public String label2;
    public String label3;
    public String label4;
    public String time;
    public int uid;
    public boolean remoteGroup;
    public int star;
    public boolean delete;
    public boolean batch;
    public boolean batchSelect;
    public int groupId;
    public String groupName;

}

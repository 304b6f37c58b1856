package com.mitenia.sesame.composition.myBusiness.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A class of the user. itemType: 1 no class, 2 a class, 3 the join/create button.
 */
public class ClassData implements MultiItemEntity {
    public String classId;
    public String className;
    public String structure;//机构
    public String teacher;
    public String nickName;
    public int usersNum;
    public int compositionNum;
    private int itemType;

    public ClassData() {
        this(2);
    }

    public ClassData(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

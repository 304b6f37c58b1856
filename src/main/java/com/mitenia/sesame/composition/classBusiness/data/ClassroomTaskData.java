package com.mitenia.sesame.composition.classBusiness.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the classroom list. type 1: the create button, 2: a classroom.
 */
public class ClassroomTaskData implements MultiItemEntity {
    public int type;
    public String roomname;
    //练习数
    public int exercise;
    //shows the delete and rename buttons
    public boolean option;
    //2 once the classroom is finished
    public int status;

    public boolean isFinished() {
        return status == 2;
    }

    @Override
    public int getItemType() {
        return type;
    }
}

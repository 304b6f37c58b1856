package com.mitenia.sesame.composition.classBusiness.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the classroom list. type 1: the create button, 2: a classroom.
 */
public class ClassroomTaskData implements MultiItemEntity {
    public int type;
    public int roomid;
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

    /**
     * A class's classrooms [{roomid, roomname, status, exercise}] as type-2 rows.
     */
    public static List<ClassroomTaskData> parse(String json) throws JSONException {
        List<ClassroomTaskData> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ClassroomTaskData data = new ClassroomTaskData();
            data.type = 2;
            data.roomid = object.optInt("roomid");
            data.roomname = object.optString("roomname");
            data.status = object.optInt("status");
            data.exercise = object.optInt("exercise");
            list.add(data);
        }
        return list;
    }
}

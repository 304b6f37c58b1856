/*
 * Turns a JSON array of unit practices into objects holding course, practise and spec; parse never
 * sets isSelected, which stays false.
 */
package com.mitenia.sesame.composition.classBusiness.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A practice of a textbook unit.
 */
public class SyncExerciseUnitDetailData {
    public String course;
    public String practise;
    public String spec;
    public boolean isSelected;

    public static List<SyncExerciseUnitDetailData> parse(String json) throws JSONException {
        List<SyncExerciseUnitDetailData> list = new ArrayList<>();
        // A string that is not a JSON array throws JSONException to the caller, and an empty array
        // gives an empty list.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            SyncExerciseUnitDetailData data = new SyncExerciseUnitDetailData();
            // optString reads a missing key as an empty string, so none of these fields comes out
            // null.
            data.course = object.optString("course");
            data.practise = object.optString("practise");
            data.spec = object.optString("spec");
            list.add(data);
        }
        return list;
    }
}

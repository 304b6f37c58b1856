/*
 * Parses one JSON object into a GradeData holding its "grade" string; a missing key does not
 * throw, but malformed JSON does.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A school grade, e.g. "三年级".
 */
public class GradeData {
    public String grade;

    public static GradeData parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        GradeData data = new GradeData();
        data.grade = object.optString("grade");
        return data;
    }
}

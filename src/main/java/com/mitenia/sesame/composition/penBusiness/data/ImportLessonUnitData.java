/*
 * Turns a JSON array of unit objects into a list of ImportLessonUnitData, in array order, keeping
 * each unitid and name.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A unit of a textbook; unitid is what HttpUtil.getLessonUnitDetail asks for.
 */
public class ImportLessonUnitData {
    public int unitid;
    public String name;

    public static List<ImportLessonUnitData> parse(String json) throws JSONException {
        List<ImportLessonUnitData> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ImportLessonUnitData data = new ImportLessonUnitData();
            // optInt gives 0 when unitid is missing or not a number, so an absent id reads as 0. A
            // non-object element throws JSONException through getJSONObject.
            data.unitid = object.optInt("unitid");
            data.name = object.optString("name");
            list.add(data);
        }
        return list;
    }
}

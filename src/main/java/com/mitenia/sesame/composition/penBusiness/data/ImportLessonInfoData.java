/*
 * Turns a JSON array of textbook objects into a list of ImportLessonInfoData, in array order,
 * keeping each cid and name.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A textbook of one grade and course; cid is what HttpUtil.getLessonUnitInfo asks for.
 */
public class ImportLessonInfoData {
    public String cid;
    public String name;

    /**
     * Malformed JSON, or an element that is not an object, throws JSONException through
     * getJSONObject. Missing cid or name keys do not throw. An empty array gives an empty list.
     */
    public static List<ImportLessonInfoData> parse(String json) throws JSONException {
        List<ImportLessonInfoData> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ImportLessonInfoData data = new ImportLessonInfoData();
            data.cid = object.optString("cid");
            data.name = object.optString("name");
            list.add(data);
        }
        return list;
    }
}

package com.mitenia.sesame.composition.classBusiness.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A textbook unit of one grade.
 */
public class SyncExerciseUnitData {
    /**
     * Shown with setText, so it must stay a String: an int would be taken for a string resource id.
     */
    public String unitid;
    public String unitname;
    //what HttpUtil.syncUnitTask asks for
    public String gunitid;
    //drawable resource id of the row image; parse leaves it 0 for the caller to choose
    public int resid;

    public static List<SyncExerciseUnitData> parse(String json) throws JSONException {
        List<SyncExerciseUnitData> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            SyncExerciseUnitData data = new SyncExerciseUnitData();
            data.unitid = object.optString("unitid");
            data.unitname = object.optString("unitname");
            data.gunitid = object.optString("gunitid");
            list.add(data);
        }
        return list;
    }
}

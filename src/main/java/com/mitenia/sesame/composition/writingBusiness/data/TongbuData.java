/*
 * Holds one synchronous exercise question, read from a JSON object by parse.
 */
package com.mitenia.sesame.composition.writingBusiness.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One synchronous (tongbu) exercise question.
 */
public class TongbuData {
    public String tile;//标题; the server key is "tile" too
    public String description;
    public String picture;

    /**
     * optString gives an empty string for a missing key, so no field is left null; text that is
     * not a JSON object throws from the constructor.
     */
    public static TongbuData parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        TongbuData data = new TongbuData();
        data.tile = object.optString("tile");
        data.description = object.optString("description");
        data.picture = object.optString("picture");
        return data;
    }
}

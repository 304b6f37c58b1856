package com.mitenia.sesame.composition.classBusiness.data;

import android.graphics.Color;

import com.mitenia.sesame.composition.common.util.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One question (xieju, tongbu) or part (xieduan) of an exercise, with how many have done it.
 */
public class QuestionOutlineData {
    //what HttpUtil.listStudentAnswerFor{XieJu,TongBu}Question ask for
    public String tmid;
    public String title;
    public String ecname;
    public int part;
    //完成情况, shown after "完成："
    public String p;
    public CharSequence content_disp;
    //shown instead of content_disp when set; no parse method sets it
    public CharSequence ssb;

    public static List<QuestionOutlineData> parseXieju(String json) throws JSONException {
        return parse(json, (data, object) -> {
            data.tmid = object.optString("tmid");
            data.title = object.optString("title");
            data.content_disp = ParseUtil.getStyle(object.optString("content_disp"), Color.parseColor("#E57552"));
        });
    }

    public static List<QuestionOutlineData> parseXieDuan(String json) throws JSONException {
        return parse(json, (data, object) -> {
            data.ecname = object.optString("ecname");
            data.part = object.optInt("part");
        });
    }

    public static List<QuestionOutlineData> parseTongbu(String json) throws JSONException {
        return parse(json, (data, object) -> {
            data.tmid = object.optString("tmid");
            data.title = object.optString("title");
            data.content_disp = object.optString("description");
        });
    }

    private interface Fields {
        void read(QuestionOutlineData data, JSONObject object);
    }

    /** One outline row per array element: its own fields, and p for every kind. */
    private static List<QuestionOutlineData> parse(String json, Fields fields) throws JSONException {
        List<QuestionOutlineData> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            QuestionOutlineData data = new QuestionOutlineData();
            fields.read(data, object);
            data.p = object.optString("p");
            list.add(data);
        }
        return list;
    }
}

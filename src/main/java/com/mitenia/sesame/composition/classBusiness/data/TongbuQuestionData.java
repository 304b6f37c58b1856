/*
 * Turns a JSON array of students' answers to one synchronous question into TongBuMutule records,
 * one per element and in the same order.
 */
package com.mitenia.sesame.composition.classBusiness.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Students' answers to one synchronous (tongbu) question.
 */
public class TongbuQuestionData {

    /**
     * One student's answer.
     */
    public static class TongBuMutule {
        public int uid;
        public String student;
        public String content;
        //用时,秒
        public int uts;
        //十分之一星
        public int star;
    }

    /**
     * Throws JSONException when json is not an array or an element is not an object, and an empty
     * array gives an empty list.
     */
    public static List<TongBuMutule> parseTongbu(String json) throws JSONException {
        List<TongBuMutule> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            TongBuMutule mutule = new TongBuMutule();
            // optInt gives 0 for a missing or non-numeric key, the same as for uts and star below.
            mutule.uid = object.optInt("uid");
            mutule.student = object.optString("student");
            mutule.content = object.optString("content");
            mutule.uts = object.optInt("uts");
            mutule.star = object.optInt("star");
            list.add(mutule);
        }
        return list;
    }
}

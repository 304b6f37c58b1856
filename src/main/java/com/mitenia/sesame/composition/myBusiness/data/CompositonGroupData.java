/*
 * Holds one composition group and parses a JSON array of groups into lists keyed by class name.
 * Fields are read with opt getters, so a missing key gives 0 or "" instead of an error. Within
 * each class, groups keep the array's order. The HashMap gives no order between classes.
 */
package com.mitenia.sesame.composition.myBusiness.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompositonGroupData {
    public int groupid;
    public String groupname;
    public String classid;
    public String className;
    public int zuowencount;
    public int mark;
    public boolean select;
    public boolean enable = true;
    public boolean longItem;



    /**
     * Throws JSONException when result is not a JSON array. The flags enable and longItem keep
     * their defaults here.
     */
    public static Map<String, List<CompositonGroupData>> parse(String result) throws JSONException {
        Map<String, List<CompositonGroupData>> classMap = new HashMap<>();
        JSONArray json = new JSONArray(result);
        JSONObject child;
        int num = json.length();
        for (int i = 0; i < num; i++ ){
            child = json.optJSONObject(i);
            CompositonGroupData group = new CompositonGroupData();
            group.groupid = child.optInt("groupid");
            group.groupname = child.optString("groupname");
            group.classid = child.optString("classid");
            group.className = child.optString("classname");
            group.mark = child.optInt("mark");
            // Only a mark of exactly 1 preselects the group; any other value leaves select false.
            if (group.mark == 1) {
                group.select = true;
            }
            // Groups are bucketed by classname. For example, (A,1), (B,2), (A,3) gives {A:[1,3],
            // B:[2]}. A missing classname becomes the key "".
            List<CompositonGroupData> list = classMap.get(group.className);
            if (list == null) {
                list = new ArrayList<>();
                list.add(group);
                classMap.put(group.className, list);
            }else {
                list.add(group);
            }
        }
        return classMap;
    }
}

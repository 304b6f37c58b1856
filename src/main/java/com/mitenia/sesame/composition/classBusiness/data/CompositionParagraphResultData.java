package com.mitenia.sesame.composition.classBusiness.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.mitenia.sesame.composition.common.util.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The elements (yaosu) found in a written paragraph.
 */
public class CompositionParagraphResultData {
    public List<ParagraphCommentLight> paragraphCommentLight;

    /**
     * One element; ssb is the paragraph with the element's sentence highlighted, or null when the
     * element has no content.
     */
    public static class ParagraphCommentLight {
        public String name;
        public CharSequence ssb;
        public boolean selected;
    }

    /**
     * An empty or missing yaosu gives an empty list, not an error.
     */
    public static CompositionParagraphResultData parse(String yaosu) throws JSONException {
        CompositionParagraphResultData data = new CompositionParagraphResultData();
        data.paragraphCommentLight = new ArrayList<>();
        if (TextUtils.isEmpty(yaosu)) {
            return data;
        }
        JSONArray array = new JSONArray(yaosu);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ParagraphCommentLight light = new ParagraphCommentLight();
            light.name = object.optString("name");
            String content = object.optString("content");
            if (!TextUtils.isEmpty(content)) {
                light.ssb = ParseUtil.getStyle(content, Color.parseColor("#E57552"));
            }
            data.paragraphCommentLight.add(light);
        }
        return data;
    }
}

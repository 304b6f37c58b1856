/*
 * Groups vocabulary entries from a JSON array into one VocabularyData per word type, each holding
 * word and explanation lists. parse handles the main, sup and ext types, parseChinese handles zi
 * and ci, and entries with any other wtype are dropped. Groups come back in a fixed type order,
 * not input order, and only types that actually occurred are present. Malformed input returns an
 * empty list instead of throwing.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VocabularyData {
    /*
        逐字 zi
        整词 ci
    */
    public static final String WTYPE_MAIN = "main";
    public static final String WTYPE_SUP = "sup";
    public static final String WTYPE_EXT = "ext";

    public static final String WTYPE_ZI = "zi";
    public static final String WTYPE_CI = "ci";

    /**
     * In parse, words and explains are index-aligned: entry i's word and its explanation share
     * position i. parseChinese fills only words.
     */
    List<String> words = new ArrayList<>();
    List<String> explains = new ArrayList<>();
    public boolean select;
    /**
     * Set from the entries added to the group, so it always equals the type that created the
     * group.
     */
    public String wtype;

    /**
     * Joins the words with a fullwidth comma and drops the trailing one. For example, [a, b]
     * becomes "a，b", and no words gives "".
     */
    public String getGroupStr() {
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            builder.append(word);
            builder.append("，");

        }
        if (builder.length() > 0 && builder.lastIndexOf("，") == builder.length() - 1) {
            return builder.substring(0, builder.length() - 1);
        }
        return builder.toString();
    }

    public int getCount() {
        return words.size();
    }

    /**
     * Returns the internal list itself, so any change a caller makes alters this group.
     */
    public List<String> getWords() {
        return words;
    }

    public List<String> getExplains() {
        return explains;
    }

    public static List<VocabularyData> parse(String json) {
        List<VocabularyData> all = new ArrayList<>();
        JSONArray source;
        try {
            source = new JSONArray(json);

            // Each group is created on the first entry of its type, so a type with no entries
            // produces no group.
            VocabularyData mainData = null, subData = null, extData = null;

            for (int i = 0; i < source.length(); i++) {
                JSONObject item = source.getJSONObject(i);
                String wtype = item.optString("wtype");

                // group that receives this entry
                VocabularyData current;
                switch (wtype) {
                    case WTYPE_MAIN:
                        if (mainData == null)
                            mainData = new VocabularyData();
                        current = mainData;
                        break;
                    case WTYPE_SUP:
                        if (subData == null)
                            subData = new VocabularyData();
                        current = subData;
                        break;
                    case WTYPE_EXT:
                        if (extData == null)
                            extData = new VocabularyData();
                        current = extData;
                        break;
                    default:
                        current = null;
                }

                if (current != null) {
                    current.wtype = wtype;

                    String word = item.optString("word");
                    current.words.add(word);

                    // Keeps only the text after the last ". " separator. For example, "n. apple"
                    // gives "apple", text without the separator is kept whole, and a missing exp
                    // gives "".
                    String[] explanArr = item.optString("exp").split("\\. ");
                    String explain = explanArr[explanArr.length - 1];
                    current.explains.add(explain);
                }

            }

            // Groups are added in the order main, sup, ext whatever the input order, so input ext
            // then main yields [main, ext].
            if (mainData != null) {
                all.add(mainData);
            }

            if (subData != null) {
                all.add(subData);
            }

            if (extData != null) {
                all.add(extData);
            }
        } catch (Exception e) {
            return all;
        }
        return all;
    }

    public static List<VocabularyData> parseChinese(String json) {
        List<VocabularyData> all = new ArrayList<>();
        JSONArray source;
        try {
            source = new JSONArray(json);

            VocabularyData ziData = null, ciData = null;

            for (int i = 0; i < source.length(); i++) {
                JSONObject item = source.getJSONObject(i);
                String wtype = item.optString("wtype");

                // group that receives this entry
                VocabularyData current;
                switch (wtype) {
                    case WTYPE_ZI:
                        if (ziData == null)
                            ziData = new VocabularyData();
                        current = ziData;
                        break;
                    case WTYPE_CI:
                        if (ciData == null)
                            ciData = new VocabularyData();
                        current = ciData;
                        break;
                    default:
                        current = null;
                }

                if (current != null) {
                    current.wtype = wtype;

                    String word = item.optString("word");
                    // One entry's word may hold several space-separated items, and each is added
                    // as its own word, so "山 水" gives two words. explains is never filled here, so
                    // getExplains returns an empty list for these groups.
                    String[] words = word.split(" ");
                    for (String str : words) {
                        current.words.add(str);
                    }
                }

            }

            if (ziData != null) {
                all.add(ziData);
            }

            if (ciData != null) {
                all.add(ciData);
            }

        } catch (Exception e) {
            return all;
        }
        return all;
    }
}

package com.mitenia.sesame.composition.penBusiness.activity;

import org.json.JSONObject;

/**
 * An English dictation book (pbid): its words with their meanings.
 */
public class WordListActivity extends PenBooksActivity {

    @Override
    public void initData() {
        queryBook(DICTATION_URL, true);
    }

    @Override
    protected String line(JSONObject item) {
        return item.optString("word") + "  " + item.optString("explain");
    }
}

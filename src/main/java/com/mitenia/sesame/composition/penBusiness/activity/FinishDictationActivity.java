package com.mitenia.sesame.composition.penBusiness.activity;

import com.mitenia.sesame.composition.R;

import org.json.JSONObject;

/**
 * A Chinese dictation book (pbid): where its words come from and the words to write.
 */
public class FinishDictationActivity extends PenBooksActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_dictation;
    }

    @Override
    public void initData() {
        queryBook(DICTATION_URL, true);
    }

    @Override
    protected String line(JSONObject item) {
        return item.optString("word");
    }
}

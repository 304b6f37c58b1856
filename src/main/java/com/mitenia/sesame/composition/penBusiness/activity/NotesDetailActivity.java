package com.mitenia.sesame.composition.penBusiness.activity;

import com.mitenia.sesame.composition.R;

import org.json.JSONObject;

/**
 * One page of a note book (pbid, page): its notes by row, the row noteindex (touched with the pen)
 * marked.
 */
public class NotesDetailActivity extends PenBooksActivity {
    private int mNoteIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notes_detail;
    }

    @Override
    public void initData() {
        mNoteIndex = getIntent().getIntExtra("noteindex", -1);
        showTitle(String.format("%s笔记 第%d页", "english".equals(getIntent().getStringExtra("course_type")) ? "英语" : "拼音",
                getIntent().getIntExtra("page", 0)));
        queryBook(PENBOOK_URL, false);
    }

    @Override
    protected String line(JSONObject item) {
        int index = item.optInt("index");
        return (index + 1) + ". " + item.optString("word") + (index == mNoteIndex ? "  ◀" : "");
    }
}

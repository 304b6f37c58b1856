/*
 * Lists the pages of the Chinese or English note book from PENBOOK_URL, choosing the type by the
 * course_type extra. Each line shows a page number and that page's words. Tapping a line opens
 * NotesDetailActivity for that page.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pages of a note book (course_type chinese: 拼音笔记本, english: 英语笔记本) the server keeps, with
 * their words; a tap shows a page.
 */
public class NoteBookActivity extends PenBooksActivity {
    /**
     * Read in initView, so it is set before onResume builds the query type.
     */
    private String mCourse;

    @Override
    public void initView() {
        super.initView();
        mCourse = getIntent().getStringExtra("course_type");
        // Any course other than "english" gets the pinyin title.
        showTitle("english".equals(mCourse) ? "英语笔记本" : "拼音笔记本");
        // noteindex −1 means no row was touched with the pen, so no row is marked.
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(this, NotesDetailActivity.class)
                .putExtra("course_type", mCourse).putExtra("pbid", mItems.get(position).optInt("pbid"))
                .putExtra("page", mItems.get(position).optInt("page")).putExtra("noteindex", -1)));
    }

    @Override
    protected String line(JSONObject item) {
        // Joins the page's words with full-width commas. For example, page 3 with content
        // [{"word":"a"},{"word":"b"}] gives "第3页：a，b".
        StringBuilder words = new StringBuilder();
        try {
            JSONArray content = new JSONArray(item.optString("content", "[]"));
            for (int i = 0; i < content.length(); i++) {
                words.append(i > 0 ? "，" : "").append(content.getJSONObject(i).optString("word"));
            }
        } catch (JSONException e) {
            // On bad content the line keeps the words read before the error.
            e.printStackTrace();
        }
        return String.format("第%d页：%s", item.optInt("page"), words);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The type is "note_" plus the course, e.g. "note_english". Pages keep the server's order.
        queryList(PENBOOK_URL, "note_" + mCourse, false);
    }
}

/*
 * Lists the handwriting books from DICTATION_URL, newest first, re-queried on each resume. Tapping
 * one opens HandwritingListActivity with its pbid, and the import button starts importing Chinese
 * words into a handwriting book.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;

import com.mitenia.sesame.composition.R;

import org.json.JSONObject;

/**
 * The handwriting books (练字本) the server keeps; a tap opens one, "导入" makes one from a unit's
 * Chinese words.
 */
public class HwrBookActivity extends PenBooksActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_hwr_book;
    }

    @Override
    public void initData() {
        showTitle("练字本");
        // Shows the import button with course "chinese" and book kind "handwriting", which
        // ImportLessonTypeActivity carries on as extras.
        offerImport("chinese", "handwriting");
    }

    @Override
    protected String line(JSONObject item) {
        return item.optString("brief") + "（" + item.optString("source") + "）";
    }

    @Override
    public void addClick() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(this, HandwritingListActivity.class)
                .putExtra("pbid", mItems.get(position).optInt("pbid")).putExtra("course_type", "chinese")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried in onResume so that a book imported meanwhile shows up on return; true reverses
        // the server's order.
        queryList(DICTATION_URL, "handwriting", true);
    }
}

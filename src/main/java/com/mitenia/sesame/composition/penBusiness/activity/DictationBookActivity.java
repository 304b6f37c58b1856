package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;

import org.json.JSONObject;

/**
 * The dictation books (course_type chinese: 听写, english: 默写) the server keeps; a tap shows one,
 * "导入" makes one from a unit's words.
 */
public class DictationBookActivity extends PenBooksActivity {
    private String mCourse;

    @Override
    public void initView() {
        super.initView();
        mCourse = getIntent().getStringExtra("course_type");
        showTitle("english".equals(mCourse) ? "英语默写本" : "语文听写本");
        offerImport(mCourse, "dictation");
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(
                new Intent(this, "english".equals(mCourse) ? WordListActivity.class : FinishDictationActivity.class)
                        .putExtra("pbid", mItems.get(position).optInt("pbid")).putExtra("course_type", mCourse)));
    }

    @Override
    protected String line(JSONObject item) {
        return item.optString("brief") + "（" + item.optString("source") + "）";
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryList(DICTATION_URL, "dictation_" + mCourse, true);
    }
}

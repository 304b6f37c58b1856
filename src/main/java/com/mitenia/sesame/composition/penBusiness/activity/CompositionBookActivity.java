/*
 * Lists the pen compositions the server keeps, fetching them again in each onResume and formatting
 * each item as one line. Tapping an item, pressing "新建作文" or a transship launch all open
 * PenCompositionWriteActivity through write.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;

import com.mitenia.sesame.composition.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The compositions written with the pen that the server keeps; a tap opens one, "新建作文" starts one.
 * Opened by a pen dot on the composition book (transship), it goes straight on to a new one.
 */
public class CompositionBookActivity extends PenBooksActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_composition_book;
    }

    @Override
    public void initData() {
        showTitle("作文本");
        if (getIntent().getBooleanExtra("transship", false)) {
            write(0, System.currentTimeMillis());
        }
    }

    @Override
    protected String line(JSONObject item) {
        // cdt is in seconds; multiplying by 1000 gives the milliseconds Date takes.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.optLong("cdt") * 1000));
        int pages = 0;
        try {
            // The page count is the length of the content array: a missing content falls back to
            // "[]", so 0, and content that won't parse also shows 0 pages.
            pages = new JSONArray(item.optString("content", "[]")).length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.format("作文 %s（%d页）", time, pages);
    }

    @Override
    public void addClick() {
        // pbid 0 with the current time opens a new composition; a tapped item passes its own pbid
        // and its cdt in milliseconds.
        findViewById(R.id.create).setOnClickListener(v -> write(0, System.currentTimeMillis()));
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                write(mItems.get(position).optInt("pbid"), mItems.get(position).optLong("cdt") * 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the screen comes back,
        // including after writing.
        queryList(PENBOOK_URL, "composition", true);
    }

    private void write(int pbid, long createTime) {
        startActivity(new Intent(this, PenCompositionWriteActivity.class).putExtra("pbid", pbid).putExtra("createTime", createTime));
    }
}

package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.penBusiness.PenHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a note book (course_type chinese: 拼音笔记本, english: 英语笔记本) the server keeps, with
 * their words; a tap shows a page.
 */
public class NoteBookActivity extends WeakReferenceHandlerActivity {
    private static final int MSG_LIST_OK = 1;
    private static final int MSG_LIST_FAIL = 2;
    private final List<JSONObject> mBooks = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;
    private String mCourse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_list;
    }

    @Override
    public void initView() {
        mCourse = getIntent().getStringExtra("course_type");
        ((TextView) findViewById(R.id.title)).setText("english".equals(mCourse) ? "英语笔记本" : "拼音笔记本");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_1, mBooks) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                StringBuilder words = new StringBuilder();
                try {
                    JSONArray content = new JSONArray(item.optString("content", "[]"));
                    for (int i = 0; i < content.length(); i++) {
                        words.append(i > 0 ? "，" : "").append(content.getJSONObject(i).optString("word"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                helper.setText(android.R.id.text1, String.format("第%d页：%s", item.optInt("page"), words));
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(this, NotesDetailActivity.class)
                .putExtra("course_type", mCourse).putExtra("pbid", mBooks.get(position).optInt("pbid"))
                .putExtra("page", mBooks.get(position).optInt("page")).putExtra("noteindex", -1)));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        PenHttp.queryBooks("http://app.penbook.example/v2/penbook", "type", "note_" + mCourse, mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        mBooks.clear();
        if (msg.what == MSG_LIST_OK) {
            try {
                JSONArray array = new JSONArray((String) msg.obj);
                for (int i = 0; i < array.length(); i++) {
                    mBooks.add(array.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.obj != null) {
            showError(msg);
        }
        mAdapter.notifyDataSetChanged();
    }
}

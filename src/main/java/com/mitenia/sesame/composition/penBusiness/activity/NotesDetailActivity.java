package com.mitenia.sesame.composition.penBusiness.activity;

import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.databinding.ActivityNotesDetailBinding;
import com.mitenia.sesame.composition.penBusiness.PenHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a note book (pbid, page): its notes by row, the row noteindex (touched with the pen)
 * marked.
 */
public class NotesDetailActivity extends BaseDataBindActivity<ActivityNotesDetailBinding> {
    private static final int MSG_BOOK_OK = 1;
    private static final int MSG_BOOK_FAIL = 2;
    private final List<JSONObject> mNotes = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notes_detail;
    }

    @Override
    public void initData() {
        int noteIndex = getIntent().getIntExtra("noteindex", -1);
        mDataBindingView.back.setOnClickListener(v -> finish());
        mDataBindingView.title.setText(String.format("%s笔记 第%d页", "english".equals(getIntent().getStringExtra("course_type")) ? "英语" : "拼音",
                getIntent().getIntExtra("page", 0)));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_1, mNotes) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                int index = item.optInt("index");
                helper.setText(android.R.id.text1, (index + 1) + ". " + item.optString("word") + (index == noteIndex ? "  ◀" : ""));
            }
        };
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        PenHttp.queryBooks("http://app.penbook.example/v2/penbook", "pbid",
                String.valueOf(getIntent().getIntExtra("pbid", 0)), mSuperHandler, MSG_BOOK_OK, MSG_BOOK_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_BOOK_OK) {
            showError(msg);
            return;
        }
        try {
            JSONArray content = new JSONArray(new JSONObject((String) msg.obj).optString("content", "[]"));
            for (int i = 0; i < content.length(); i++) {
                mNotes.add(content.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }
}

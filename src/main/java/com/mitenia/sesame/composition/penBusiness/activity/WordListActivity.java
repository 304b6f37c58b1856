package com.mitenia.sesame.composition.penBusiness.activity;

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
 * An English dictation book (pbid): its words with their meanings.
 */
public class WordListActivity extends WeakReferenceHandlerActivity {
    private static final int MSG_BOOK_OK = 1;
    private static final int MSG_BOOK_FAIL = 2;
    private final List<JSONObject> mWords = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_1, mWords) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(android.R.id.text1, item.optString("word") + "  " + item.optString("explain"));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        PenHttp.queryBooks("http://app.composition-service.example/zuowen2/penbook", "pbid",
                String.valueOf(getIntent().getIntExtra("pbid", 0)), mSuperHandler, MSG_BOOK_OK, MSG_BOOK_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_BOOK_OK) {
            showError(msg);
            return;
        }
        try {
            JSONObject book = new JSONObject((String) msg.obj);
            ((TextView) findViewById(R.id.title)).setText(book.optString("source"));
            JSONArray content = new JSONArray(book.optString("content", "[]"));
            for (int i = 0; i < content.length(); i++) {
                mWords.add(content.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }
}

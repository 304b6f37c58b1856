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
 * The dictation books (course_type chinese: 听写, english: 默写) the server keeps; a tap shows one.
 */
public class DictationBookActivity extends WeakReferenceHandlerActivity {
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
        ((TextView) findViewById(R.id.title)).setText("english".equals(mCourse) ? "英语默写本" : "语文听写本");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_1, mBooks) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(android.R.id.text1, item.optString("brief") + "（" + item.optString("source") + "）");
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(
                new Intent(this, "english".equals(mCourse) ? WordListActivity.class : FinishDictationActivity.class)
                        .putExtra("pbid", mBooks.get(position).optInt("pbid")).putExtra("course_type", mCourse)));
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
        PenHttp.queryBooks("http://app.composition-service.example/zuowen2/penbook", "type", "dictation_" + mCourse, mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        mBooks.clear();
        if (msg.what == MSG_LIST_OK) {
            try {
                JSONArray array = new JSONArray((String) msg.obj);
                for (int i = array.length() - 1; i >= 0; i--) {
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

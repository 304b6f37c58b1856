package com.mitenia.sesame.composition.penBusiness.activity;

import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.databinding.ActivityFinishDictationBinding;
import com.mitenia.sesame.composition.penBusiness.PenHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A Chinese dictation book (pbid): where its words come from and the words to write.
 */
public class FinishDictationActivity extends BaseDataBindActivity<ActivityFinishDictationBinding> {
    private static final int MSG_BOOK_OK = 1;
    private static final int MSG_BOOK_FAIL = 2;
    private final List<String> mWords = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_dictation;
    }

    @Override
    public void initData() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, mWords) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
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
            mDataBindingView.title.setText(book.optString("source"));
            JSONArray content = new JSONArray(book.optString("content", "[]"));
            for (int i = 0; i < content.length(); i++) {
                mWords.add(content.getJSONObject(i).optString("word"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }
}

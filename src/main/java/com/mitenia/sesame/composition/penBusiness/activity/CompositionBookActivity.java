package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.databinding.ActivityCompositionBookBinding;
import com.mitenia.sesame.composition.penBusiness.PenHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The compositions written with the pen that the server keeps; a tap opens one, "新建作文" starts one.
 * Opened by a pen dot on the composition book (transship), it goes straight on to a new one.
 */
public class CompositionBookActivity extends BaseDataBindActivity<ActivityCompositionBookBinding> {
    private static final int MSG_LIST_OK = 1;
    private static final int MSG_LIST_FAIL = 2;
    private final List<JSONObject> mBooks = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_composition_book;
    }

    @Override
    public void initData() {
        mDataBindingView.title.setText("作文本");
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_1, mBooks) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.optLong("cdt") * 1000));
                int pages = 0;
                try {
                    pages = new JSONArray(item.optString("content", "[]")).length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                helper.setText(android.R.id.text1, String.format("作文 %s（%d页）", time, pages));
            }
        };
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        if (getIntent().getBooleanExtra("transship", false)) {
            write(0, System.currentTimeMillis());
        }
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mDataBindingView.create.setOnClickListener(v -> write(0, System.currentTimeMillis()));
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                write(mBooks.get(position).optInt("pbid"), mBooks.get(position).optLong("cdt") * 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        PenHttp.queryBooks("http://app.penbook.example/v2/penbook", "type", "composition", mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
    }

    private void write(int pbid, long createTime) {
        startActivity(new Intent(this, PenCompositionWriteActivity.class).putExtra("pbid", pbid).putExtra("createTime", createTime));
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

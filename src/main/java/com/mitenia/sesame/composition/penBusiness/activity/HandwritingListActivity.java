package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.util.manager.MemCache;
import com.mitenia.sesame.composition.databinding.ActivityHwrListBinding;
import com.mitenia.sesame.composition.penBusiness.PathBuilder;
import com.mitenia.sesame.composition.penBusiness.PenHttp;
import com.mitenia.sesame.composition.penBusiness.adapter.HwrDetailAdapter;
import com.mitenia.sesame.composition.penBusiness.data.HwrData;
import com.mitenia.sesame.composition.penBusiness.data.HwrWordGroupData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A handwriting book (练字本, pbid): its characters with their average score and the times each was
 * written; a character opens its attempts, an evaluated attempt its evaluation.
 */
public class HandwritingListActivity extends BaseDataBindActivity<ActivityHwrListBinding> {
    private static final int MSG_BOOK_OK = 1;
    private static final int MSG_BOOK_FAIL = 2;
    private HwrDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hwr_list;
    }

    @Override
    public void initData() {
        mAdapter = new HwrDetailAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        PenHttp.queryBooks("http://app.composition-service.example/zuowen2/penbook", "pbid",
                String.valueOf(getIntent().getIntExtra("pbid", 0)), mSuperHandler, MSG_BOOK_OK, MSG_BOOK_FAIL);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HwrData item = mAdapter.getItem(position);
            if (item instanceof HwrWordGroupData) {
                HwrWordGroupData group = (HwrWordGroupData) item;
                group.expand = !group.expand;
                if (group.expand) {
                    mAdapter.getData().addAll(position + 1, group.hwrDataList);
                } else {
                    mAdapter.getData().removeAll(group.hwrDataList);
                }
                mAdapter.notifyDataSetChanged();
            } else if (!TextUtils.isEmpty(item.evalResult)) {
                PathBuilder dots = new PathBuilder();
                dots.setDotsCollection(item.points);
                MemCache.cacheForGetOnce("hanzi_eval", item.evalResult);
                MemCache.cacheForGetOnce("hanzi_dots", dots.getAllDots());
                startActivity(new Intent(this, HanziEvaluateActivity.class).putExtra("word", item.word).putExtra("book_no", 1006));
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_BOOK_OK) {
            showError(msg);
            return;
        }
        Map<String, HwrWordGroupData> groups = new LinkedHashMap<>();
        try {
            JSONObject book = new JSONObject((String) msg.obj);
            mDataBindingView.title.setText(book.optString("source"));
            JSONArray content = new JSONArray(book.optString("content", "[]"));
            for (int i = 0; i < content.length(); i++) {
                JSONObject attempt = content.getJSONObject(i);
                String word = attempt.optString("word");
                HwrWordGroupData group = groups.get(word);
                if (group == null) {
                    group = new HwrWordGroupData();
                    group.itemType = HwrDetailAdapter.HEAD;
                    group.word = word;
                    group.hwrDataList = new ArrayList<>();
                    groups.put(word, group);
                }
                if (!TextUtils.isEmpty(attempt.optString("points"))) {
                    HwrData data = new HwrData();
                    data.itemType = HwrDetailAdapter.BODY;
                    data.word = word;
                    data.points = attempt.optString("points");
                    data.evalResult = attempt.optString("EvalResult");
                    data.score = attempt.optInt("score");
                    group.averScore = (group.averScore * group.getGroupSize() + data.score) / (group.getGroupSize() + 1);
                    group.hwrDataList.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.setNewData(new ArrayList<HwrData>(groups.values()));
    }
}

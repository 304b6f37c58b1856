/*
 * Loads the writing modes with one TCP request and lists each mode as a clickable text row. The
 * selected mode's levels are shown in a RecyclerView, and tapping a level opens WriteActivity.
 * mModes holds the parsed reply and mMode the selected entry. gotoWrite relies on the level rows
 * having been built from mMode's levels array in the same order, so a row position is also an
 * index into that array.
 */
package com.mitenia.sesame.composition.writingBusiness;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.WriteLevelAdapter;
import com.mitenia.sesame.composition.classBusiness.data.WriteLevelData;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.writingBusiness.activity.WriteActivity;
import com.mitenia.sesame.composition.common.util.TcpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 写作 tab：上面是写作模式（题材），下面是所选模式的级别，点一个级别开始写作。
 */
public class Tab2Fragment extends BaseFragment {
    /**
     * Level row backgrounds cycle through these by position: with four levels the rows get colors
     * 1, 2, 3, then 1 again.
     */
    private static final int[] LEVEL_BG = {R.color.write_level_1, R.color.write_level_2, R.color.write_level_3};

    private LinearLayout mLlMode;
    private WriteLevelAdapter mLevelAdapter;
    private JsonArray mModes;
    private JsonObject mMode;

    public static Tab2Fragment newInstance() {
        return new Tab2Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_mode;
    }

    @Override
    public void initView(View rootView) {
        mLlMode = rootView.findViewById(R.id.llMode);
        RecyclerView rvLevel = rootView.findViewById(R.id.rvLevel);
        rvLevel.setLayoutManager(new LinearLayoutManager(getContext()));
        mLevelAdapter = new WriteLevelAdapter();
        rvLevel.setAdapter(mLevelAdapter);
        mLevelAdapter.setOnItemClickListener((adapter, view, position) -> gotoWrite(position));
    }

    @Override
    public void initData() {
        showLoading();
        // The reply comes back through mSuperHandler. Any message other than MSG_TCP_TAB2_SUCCESS
        // is shown as an error.
        TcpUtil.request(25, new JsonObject(), mSuperHandler, ConditionConstant.MSG_TCP_TAB2_SUCCESS);
    }

    @Override
    public void handleMessage(Message msg) {
        hideLoading();
        if (msg.what != ConditionConstant.MSG_TCP_TAB2_SUCCESS) {
            showError(msg);
            return;
        }
        mModes = JsonParser.parseString((String) msg.obj).getAsJsonArray();
        // Old mode rows are removed first, so a repeated reply does not append duplicates.
        mLlMode.removeAllViews();
        for (int i = 0; i < mModes.size(); i++) {
            JsonObject mode = mModes.get(i).getAsJsonObject();
            TextView tv = new TextView(getContext());
            tv.setPadding(30, 30, 30, 30);
            tv.setText(mode.get("cateName").getAsString() + "·" + mode.get("subcateName").getAsString());
            // A copy of i is captured because the lambda needs an effectively final value.
            int index = i;
            tv.setOnClickListener(v -> selectMode(index));
            mLlMode.addView(tv);
        }
        // With no modes nothing is selected: mMode stays null and the level list is left as it
        // was.
        if (mModes.size() > 0) {
            selectMode(0);
        }
    }

    private void selectMode(int index) {
        mMode = mModes.get(index).getAsJsonObject();
        // Recolors every mode row so that only the chosen index is highlighted.
        for (int i = 0; i < mLlMode.getChildCount(); i++) {
            ((TextView) mLlMode.getChildAt(i)).setTextColor(Color.parseColor(i == index ? "#FB7C53" : "#333333"));
        }
        List<WriteLevelData> levels = new ArrayList<>();
        for (JsonElement e : mMode.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            WriteLevelData data = new WriteLevelData();
            data.levelName = level.get("levelName").getAsString();
            data.levelIntro = level.get("levelIntro").getAsString();
            data.levelDesc = level.get("levelDesc").getAsString();
            // levels.size() is the index this level is about to take, so the colors follow
            // position.
            data.resId = LEVEL_BG[levels.size() % LEVEL_BG.length];
            levels.add(data);
        }
        mLevelAdapter.replaceData(levels);
    }

    private void gotoWrite(int position) {
        JsonObject level = mMode.getAsJsonArray("levels").get(position).getAsJsonObject();
        String subcateName = mMode.get("subcateName").getAsString();
        Bundle bundle = new Bundle();
        // The sendvalue chains id|name pairs for category, subcategory and level, joined by
        // underscores, e.g. "1|A_2|B_3|C". WriteActivity sends it to the server and uses it in its
        // storage key.
        bundle.putString("intent_extra_sendvalue", mMode.get("cateID").getAsString() + "|" + mMode.get("cateName").getAsString()
                + "_" + mMode.get("subcateID").getAsString() + "|" + subcateName
                + "_" + level.get("levelID").getAsString() + "|" + level.get("levelName").getAsString());
        // VideoActivity reads this level id. The subcategory name becomes WriteActivity's title
        // when no composition title is given.
        bundle.putString("extra_level_id", level.get("levelID").getAsString());
        bundle.putString("intent_extra_display_title", subcateName);
        SkipUtil.gotoCommonActivity(getActivity(), WriteActivity.class, bundle);
    }
}

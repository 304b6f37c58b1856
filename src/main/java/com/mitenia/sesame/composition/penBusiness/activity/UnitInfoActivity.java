/*
 * Second import step: lists the units of the textbook given by cid, with the textbook name as the
 * title. Tapping a unit opens UnitDetailInfoActivity through SkipUtil with a bundle. The bundle
 * carries the unit's id and name together with book_kind, course_type and the textbook name from
 * this screen's intent.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.databinding.ActivityUnitInfoBinding;
import com.mitenia.sesame.composition.penBusiness.data.ImportLessonUnitData;

/**
 * The units of a textbook (cid, name; course_type, book_kind): a unit opens its words to pick into
 * a book. Closes once the book is made.
 */
public class UnitInfoActivity extends ImportStepActivity<ActivityUnitInfoBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit_info;
    }

    @Override
    public void initData() {
        mDataBindingView.title.setText(getIntent().getStringExtra("name"));
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mList);
        // The reply fills mList through ImportStepActivity when it arrives as MSG_LIST_OK.
        HttpUtil.getLessonUnitInfo(ServerConst.PEN_COURSE_URL, getIntent().getStringExtra("cid"), mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mList.setOnItemClickListener((adapter, view, position) -> {
            ImportLessonUnitData unit = (ImportLessonUnitData) mList.getItem(position);
            // A fresh bundle rather than a copy of the intent, so only these five values reach the
            // word screen.
            Bundle bundle = new Bundle();
            bundle.putString("book_kind", getIntent().getStringExtra("book_kind"));
            bundle.putInt("uid", unit.unitid);
            bundle.putString("title", unit.name);
            bundle.putString("course_type", getIntent().getStringExtra("course_type"));
            // The textbook name goes on as titleprefix alongside the unit name.
            bundle.putString("titleprefix", getIntent().getStringExtra("name"));
            SkipUtil.gotoCommonActivity(this, UnitDetailInfoActivity.class, bundle);
        });
    }
}

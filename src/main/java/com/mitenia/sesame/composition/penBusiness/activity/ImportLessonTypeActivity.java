/*
 * First step of importing words: a fixed list of six grades. Tapping a grade loads its textbooks
 * for course_type into mList through the MSG_LIST_OK handling inherited from ImportStepActivity.
 * Tapping a textbook opens UnitInfoActivity with the same extras plus the textbook's cid and name.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.SimpleAdapter;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.ActivityImportLessonTypeBinding;
import com.mitenia.sesame.composition.penBusiness.data.GradeData;
import com.mitenia.sesame.composition.penBusiness.data.ImportLessonInfoData;

import java.util.HashMap;
import java.util.Map;

/**
 * Importing a unit's words (course_type, book_kind): a grade, then one of its textbooks of the
 * course, which opens its units. Closes once the book is made.
 */
public class ImportLessonTypeActivity extends ImportStepActivity<ActivityImportLessonTypeBinding> {
    /**
     * Handed to every getGradeInfo call and kept for as long as this screen lives.
     */
    private final Map<String, String> mCache = new HashMap<>();
    private final SimpleAdapter mGrades = new SimpleAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_lesson_type;
    }

    @Override
    public void initData() {
        // The grades are fixed names; only the textbooks of the chosen grade come from the server.
        for (String name : new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"}) {
            GradeData grade = new GradeData();
            grade.grade = name;
            mGrades.addData(grade);
        }
        mDataBindingView.grades.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.grades.setAdapter(mGrades);
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mList);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        // The grade name and course_type are sent, and the textbook list replaces mList when the
        // reply arrives as MSG_LIST_OK.
        mGrades.setOnItemClickListener((adapter, view, position) -> HttpUtil.getGradeInfo(mCache, ServerConst.PEN_COURSE_URL,
                ((GradeData) mGrades.getItem(position)).grade, getIntent().getStringExtra("course_type"), mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL));
        mList.setOnItemClickListener((adapter, view, position) -> {
            ImportLessonInfoData book = (ImportLessonInfoData) mList.getItem(position);
            // Copying this screen's intent carries course_type and book_kind on to the units
            // screen.
            startActivity(new Intent(getIntent()).setClass(this, UnitInfoActivity.class).putExtra("cid", book.cid).putExtra("name", book.name));
        });
    }
}

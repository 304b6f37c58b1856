package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.SimpleAdapter;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.databinding.ActivityImportLessonTypeBinding;
import com.mitenia.sesame.composition.penBusiness.data.GradeData;
import com.mitenia.sesame.composition.penBusiness.data.ImportLessonInfoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Importing a unit's words (course_type, book_kind): a grade, then one of its textbooks of the
 * course, which opens its units. Closes once the book is made.
 */
public class ImportLessonTypeActivity extends BaseDataBindActivity<ActivityImportLessonTypeBinding> {
    private static final int MSG_BOOKS_OK = 1;
    private static final int MSG_BOOKS_FAIL = 2;
    private final Map<String, String> mCache = new HashMap<>();
    private final SimpleAdapter mGrades = new SimpleAdapter();
    private final SimpleAdapter mBooks = new SimpleAdapter();
    private final BroadcastReceiver mFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_lesson_type;
    }

    @Override
    public void initData() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinish, new IntentFilter(ConditionConstant.BROAD_INTENT_FINISH_ASSIGN_EXEC));
        for (String name : new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"}) {
            GradeData grade = new GradeData();
            grade.grade = name;
            mGrades.addData(grade);
        }
        mDataBindingView.grades.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.grades.setAdapter(mGrades);
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mBooks);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mGrades.setOnItemClickListener((adapter, view, position) -> HttpUtil.getGradeInfo(mCache, ServerConst.PEN_COURSE_URL,
                ((GradeData) mGrades.getItem(position)).grade, getIntent().getStringExtra("course_type"), mSuperHandler, MSG_BOOKS_OK, MSG_BOOKS_FAIL));
        mBooks.setOnItemClickListener((adapter, view, position) -> {
            ImportLessonInfoData book = (ImportLessonInfoData) mBooks.getItem(position);
            startActivity(new Intent(getIntent()).setClass(this, UnitInfoActivity.class).putExtra("cid", book.cid).putExtra("name", book.name));
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_BOOKS_OK) {
            mBooks.setNewData((List) msg.obj);
        } else {
            showError(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinish);
    }
}

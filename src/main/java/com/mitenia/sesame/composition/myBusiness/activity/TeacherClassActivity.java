/*
 * Shows the teacher's classes and opens ClassDetailActivity for a tapped one. The activity is the
 * BaseView handed to TeacherPersenter in initData, so the list arrives through success, empty or
 * onError rather than through handleMessage. success drops the list's last entry before showing
 * the rest.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.abase.view.BaseView;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.myBusiness.data.ClassData;
import com.mitenia.sesame.composition.myBusiness.presenter.TeacherPersenter;

import java.util.List;
import java.util.Locale;

/**
 * 老师的班级，点一个班级进班级详情。
 */
public class TeacherClassActivity extends WeakReferenceHandlerActivity implements BaseView<List<ClassData>> {

    private BaseQuickAdapter<ClassData, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_class;
    }

    @Override
    public void initView() {
        // Each row uses the platform's two-line list item: the class name on top, and the class
        // code with the student and composition counts below it.
        mAdapter = new BaseQuickAdapter<ClassData, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ClassData item) {
                // Example: classId "A1", 12 users and 30 compositions show as "班级号：A1  学生12人
                // 作文30篇".
                helper.setText(android.R.id.text1, item.className)
                        .setText(android.R.id.text2, String.format(Locale.CHINA, "班级号：%s  学生%d人  作文%d篇",
                                item.classId, item.usersNum, item.compositionNum));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        new TeacherPersenter(mSuperHandler).pullClassList(this);
    }

    @Override
    public void addClick() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // ClassDetailActivity receives the id and name under the keys "classId" and
            // "className".
            bundle.putString("classId", mAdapter.getItem(position).classId);
            bundle.putString("className", mAdapter.getItem(position).className);
            SkipUtil.gotoCommonActivity(this, ClassDetailActivity.class, bundle);
        });
    }

    /**
     * Exposes the base activity's loading display as the BaseView method a presenter calls before
     * a request.
     */
    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void success(List<ClassData> list) {
        // 去掉末尾的"创建"项
        list.remove(list.size() - 1);
        // The presenter's list is shortened in place and then shown as the adapter's whole data.
        mAdapter.setNewData(list);
    }

    @Override
    public void empty(String message) {
        CToast.showCustomToast(this, "暂无班级");
    }

    @Override
    public void onError(String error) {
        CToast.showCustomToast(this, error);
    }

    /**
     * No messages are handled here; the class list comes through the BaseView callbacks above.
     */
    @Override
    public void handleMessage(Message msg) {
    }
}

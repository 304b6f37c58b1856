/*
 * Multi-type list of a student's classes. Each ClassData's item type picks one of three layouts,
 * and only class rows (type 2) get data bound.
 */
package com.mitenia.sesame.composition.myBusiness.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.myBusiness.data.ClassData;

/**
 * 学生端班级列表适配器
 */
public class StudentClassAdapter extends BaseMultiItemQuickAdapter<ClassData, BaseViewHolder> {


    public StudentClassAdapter() {
        super(null);
        // 1: no class, 2: class item, 3: join button
        addItemType(1, R.layout.student_no_class_item_view);
        addItemType(2, R.layout.student_class_item_view);
        addItemType(3, R.layout.join_class_btton_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassData item) {
        // Types 1 and 3 use their layouts as inflated, so those cases bind nothing.
        switch (item.getItemType()){
            case 1:{

            }break;
            case 2:{
                // Values are shown with fixed prefixes. For example, className "A" and classId
                // "12" give "班级：A（12）".
                helper.setText(R.id.tvClassName, "班级：" + item.className +"（"+item.classId+"）")
                        .setText(R.id.tvMechanism, "机构：" + item.structure)
                        .setText(R.id.tvTeacherName, "老师：" + item.teacher)
                        .setText(R.id.tvName, "姓名：" + item.nickName);
                // Both views report to the adapter's child-click listener, and the host tells them
                // apart by view id.
                helper.addOnClickListener(R.id.ivModifyNickname,R.id.enter);
            }break;
            case 3:{

            }break;
        }
    }


}

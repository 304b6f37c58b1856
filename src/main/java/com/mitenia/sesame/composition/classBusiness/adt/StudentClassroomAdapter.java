/*
 * Lists classroom rooms together with a create-class action row, all built as ClassroomTaskData
 * and told apart by type: 1 is the action row and 2 is a room. Room rows show the room name and
 * exercise count, show delete and rename icons only when option is set, and show a finished mark
 * for finished rooms. The static factories getBottom and getContent build the two row kinds with
 * matching type values, so callers don't set type by hand.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.ClassroomTaskData;

import java.util.List;

public class StudentClassroomAdapter extends BaseMultiItemQuickAdapter<ClassroomTaskData, BaseViewHolder> {
    /**
     * Type 1 maps to the bottom action layout and type 2 to the room layout.
     */
    public StudentClassroomAdapter() {
        super(null);
        addItemType(1, R.layout.crt_bottom_view);
        addItemType(2, R.layout.student_lesson_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassroomTaskData item) {
        switch (item.type) {
            case 1:
                // A tap on llCreateClass goes to the adapter's item-child click listener.
                helper.addOnClickListener(R.id.llCreateClass);
                break;
            case 2: {
                // When option is false, setGone removes both icons from the layout instead of only
                // hiding them.
                if (item.option) {
                    helper.setVisible(R.id.ivDeleteGroup, true)
                            .setVisible(R.id.ivRename,true);
                } else {
                    helper.setGone(R.id.ivDeleteGroup, false)
                            .setGone(R.id.ivRename,false);
                }
                // Listeners are attached to both icons even when they are gone; a gone view
                // receives no taps, so only visible icons can fire.
                helper.addOnClickListener(R.id.ivDeleteGroup,R.id.ivRename);

                if (item.isFinished()) {   // 已完成显示
                    helper.setGone(R.id.finished,  true);
                }else {
                    helper.setGone(R.id.finished,  false);
                }
                // nop shows exercise, which getContent fills from its exercise argument.
                helper.setText(R.id.name, item.roomname).setText(R.id.nop, String.valueOf(item.exercise));
            }
            break;
        }
    }

    /**
     * Builds the type-1 action row and sets no other field.
     */
    public static ClassroomTaskData getBottom() {
        ClassroomTaskData data = new ClassroomTaskData();
        data.type = 1;
        return data;
    }

    /**
     * name goes to roomname and exercise to the exercise count, as a type-2 row.
     */
    public static ClassroomTaskData getContent(String name, int exercise) {
        ClassroomTaskData data = new ClassroomTaskData();
        data.roomname = name;
        data.exercise = exercise;
        data.type = 2;
        return data;
    }

    public static List<ClassroomTaskData> getContentList(String s) {
        return null;
    }


}

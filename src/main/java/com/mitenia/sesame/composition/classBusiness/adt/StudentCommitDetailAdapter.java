/*
 * Renders a submission detail as Task rows: type 1 for question or answer headers, type 2 for the
 * student's answer and its rating. The role stored in Pref decides whether the answer row shows
 * the teacher prompt. It also decides whether taps on flRating are passed to the child-click
 * listener, which happens only for the teacher role.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.Task;
import com.mitenia.sesame.composition.common.util.Pref;

public class StudentCommitDetailAdapter extends BaseMultiItemQuickAdapter<Task, BaseViewHolder> {

    public StudentCommitDetailAdapter() {
        super(null);
        addItemType(1, R.layout.student_commit_detail_item1);
        addItemType(2, R.layout.student_commit_detail_item2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Task item) {
        switch (item.type) {
            case 1:
                // Title and content are set for every type-1 item, but the frame, stroke and label
                // change only for QUESTION or ANSWER.
                if (item.titleType == Task.TitleType.QUESTION) {
                    helper.setBackgroundRes(R.id.rect, R.drawable.red_rect_shape);
                    helper.setGone(R.id.lineStroke,true).setGone(R.id.label,true);
                }else if(item.titleType == Task.TitleType.ANSWER){
                    helper.setBackgroundRes(R.id.rect, R.drawable.green_rect_shape);
                    helper.setGone(R.id.lineStroke,false).setGone(R.id.label,false);
                }
                helper.setText(R.id.title, item.title);
                helper.setText(R.id.content, item.content);
                break;
            case 2:
                // equals is called on the result of Pref.getRole(), so the role must be non-null
                // whenever a type-2 row binds.
                if(Pref.getRole().equals("teacher")){
                    helper.setText(R.id.trip,"他的答案：");
                }
                BaseRatingBar ratingBar = helper.getView(R.id.rating);
                if(Pref.getRole().equals("teacher")) helper.addOnClickListener(R.id.flRating);
                // As in the question list, star is shown one step higher: star 0 fills one step.
                ratingBar.setRating(item.star + 1);
                helper.setText(R.id.answerContent,item.content);
                break;
            default:
                break;
        }
    }


}

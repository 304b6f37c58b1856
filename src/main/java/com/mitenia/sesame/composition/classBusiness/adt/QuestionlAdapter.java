/*
 * Binds Task items into three row layouts registered under types 1, 2 and 3, and convert branches
 * on item.type to fill them. For type-1 rows, titleType sets the style: a question gets the red
 * frame with the stroke and label shown, and an answer gets the green frame with both removed.
 * Type-2 rows show a rating, the answer text, the title in the student field and uts with a
 * suffix, and pass taps on flRating to the adapter's child-click listener. Type-3 rows get their
 * layout but have nothing bound.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.Task;

public class QuestionlAdapter extends BaseMultiItemQuickAdapter<Task, BaseViewHolder> {

    public QuestionlAdapter() {
        // Passing null starts the adapter with no data; rows arrive later through the library's
        // data setters.
        super(null);
        addItemType(1, R.layout.student_commit_detail_item1);
        addItemType(3, R.layout.student_commit_detail_trip);
        addItemType(2, R.layout.student_question_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Task item) {
        switch (item.type) {
            case 1:
                // A type-1 item whose titleType is neither QUESTION nor ANSWER sets nothing, so
                // the row keeps whatever a recycled view last showed.
                if (item.titleType == Task.TitleType.QUESTION) {
                    helper.setBackgroundRes(R.id.rect, R.drawable.red_rect_shape);
                    helper.setGone(R.id.lineStroke,true).setGone(R.id.label,true);
                    helper.setText(R.id.title,item.title).setText(R.id.content,item.content);
                }else if(item.titleType == Task.TitleType.ANSWER){
                    helper.setBackgroundRes(R.id.rect, R.drawable.green_rect_shape);
                    helper.setGone(R.id.lineStroke,false).setGone(R.id.label,false);
                    helper.setText(R.id.title,item.title).setText(R.id.content,item.content);
                }
                break;
            case 2:{
                BaseRatingBar ratingBar = helper.getView(R.id.rating);
                // star is shown one step higher, so star 0 displays one filled step and star 2
                // displays three.
                ratingBar.setRating(item.star + 1);
                helper.setText(R.id.answerContent,item.content);
                helper.setText(R.id.student,item.title);
                // uts is printed with a fixed suffix, so uts 45 becomes "45秒".
                helper.setText(R.id.time, item.uts + "秒");
                helper.addOnClickListener(R.id.flRating);
            }break;
            default:
                break;
        }
    }


}

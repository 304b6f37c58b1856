/*
 * Shows one student's task row: name, rating, state icons and time used, read from StudentData.
 * The row may hold a single etk text or separate minute and second fields, and convert checks
 * which one is present to format uts. State icons rank complete over finished over running, and
 * each state sets both the list icon and the head icon.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.StudentData;
import com.mitenia.sesame.composition.common.util.log.DLog;

import java.util.Locale;

public class StudentTaskFragmentAdapter extends BaseQuickAdapter<StudentData, BaseViewHolder> {

    public StudentTaskFragmentAdapter() {
        super(R.layout.student_task_item, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentData item) {
        // getView returns null when the id is not in the row, so a missing etk selects the split
        // minute and second fields.
        if (helper.getView(R.id.etk) == null) {
            // Integer division splits uts: 125 gives minute 2 and second 5, shown as "02" and
            // "05".
            int minute = item.getUts() / 60;
            int second = item.getUts() % 60;

            // A zero time or an incomplete task shows dashes and hides the unit labels; setVisible
            // false keeps their space in the layout.
            if ((minute == 0 && second == 0) || !item.isComplete()) {
                helper.setVisible(R.id.unitM, false)
                        .setVisible(R.id.unitS, false)
                        .setText(R.id.etkM, "--")
                        .setText(R.id.etkS, "--");
            } else {
                helper.setVisible(R.id.unitM, true)
                        .setVisible(R.id.unitS, true)
                        .setText(R.id.etkM, minute < 10 ? "0" + minute : String.valueOf(minute))
                        .setText(R.id.etkS, second < 10 ? "0" + second : String.valueOf(second));
            }
        } else {
            // In the single-text layout, a zero or negative uts prints the dash text whatever the
            // completion state.
            if (item.getUts() <= 0) {
                helper.setText(R.id.etk, "用时：--秒");
            } else {
                helper.setText(R.id.etk, String.format(Locale.CHINA, "用时：%d秒", item.getUts()));
            }
        }
        helper.setText(R.id.name, item.student);
        BaseRatingBar ratingBar = helper.getView(R.id.rating);
        ratingBar.setRating(item.getRating());

        // Complete is checked first, so an item that is both complete and finished shows the
        // completed icons.
        if (item.isComplete()) {
            helper.setImageResource(R.id.state, R.mipmap.task_completed_icon);
            helper.setImageResource(R.id.stateHead, R.mipmap.task_ok_icon);
        } else {
            if (item.isFinished()) {
                helper.setImageResource(R.id.state, R.mipmap.task_not_complete_icon);
                helper.setImageResource(R.id.stateHead, R.mipmap.task_not_finish_icon);
            } else {
                helper.setImageResource(R.id.state, R.mipmap.task_running_icon);
                helper.setImageResource(R.id.stateHead, R.mipmap.task_ongoing_icon);

            }
        }

        // Logs the minute field's text size when that field exists; the row's content is
        // unaffected.
        TextView minuteView = helper.getView(R.id.etkM);
        if (minuteView != null)
            DLog.e("fsdfsd", minuteView.getTextSize() + "");
    }
}

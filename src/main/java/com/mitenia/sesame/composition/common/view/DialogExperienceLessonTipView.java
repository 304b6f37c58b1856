/*
 * Builds a fixed-width card that lists up to three sample lessons, lets the user pick one, and
 * reports the pick when the start button is tapped. setList fills the three rows from the list and
 * hides the rows past its end. onClick then restyles the rows so only the tapped one looks
 * selected, and records that lesson's type in mLevel. Tapping tvStartExperience hands mLevel to
 * the OnDialogClickListener, so the listener must be set before any tap has an effect, and setList
 * must run before a row tap can replace the default level with a lesson type.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListener;
import com.mitenia.sesame.composition.common.util.PxUtis;
import com.mitenia.sesame.composition.homeBusiness.data.NetNewComerLesson;

import java.util.List;

public class DialogExperienceLessonTipView extends FrameLayout implements View.OnClickListener {
    private TextView tvDesc;
    private LinearLayout llSelect1;
    private TextView tvScore1;
    private BaseRatingBar rating1;
    private ImageView ivSelect1;
    private LinearLayout llSelect2;
    private TextView tvScore2;
    private BaseRatingBar rating2;
    private ImageView ivSelect2;
    private LinearLayout llSelect3;
    private TextView tvScore3;
    private BaseRatingBar rating3;
    private ImageView ivSelect3;
    private TextView tvStartExperience;
    private TextView tvTip;
    /**
     * Level sent on confirm. It keeps this default until a row is tapped while a list is loaded,
     * so confirming without a choice still sends a value.
     */
    private String mLevel = "良好";
    private OnDialogClickListener onDialogClickListener;


    public DialogExperienceLessonTipView(@NonNull Context context) {
        this(context, null);
    }

    public DialogExperienceLessonTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout's own root parameters are dropped. The
        // explicit params below give it a 310 dp width, a wrap-content height and centering in
        // this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_experience_lesson_view, null, false);
        LayoutParams params = new LayoutParams(PxUtis.dpToPx(310), LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);

        // These lookups search this frame's children, so they only work after addView above has
        // attached the inflated layout.
        tvDesc = findViewById(R.id.tvDesc);
        llSelect1 = findViewById(R.id.llSelect1);
        tvScore1 = findViewById(R.id.tvScore1);
        rating1 = findViewById(R.id.rating1);
        ivSelect1 = findViewById(R.id.ivSelect1);
        llSelect2 = findViewById(R.id.llSelect2);
        tvScore2 = findViewById(R.id.tvScore2);
        rating2 = findViewById(R.id.rating2);
        ivSelect2 = findViewById(R.id.ivSelect2);
        llSelect3 = findViewById(R.id.llSelect3);
        tvScore3 = findViewById(R.id.tvScore3);
        rating3 = findViewById(R.id.rating3);
        ivSelect3 = findViewById(R.id.ivSelect3);
        tvStartExperience = findViewById(R.id.tvStartExperience);
        tvTip = findViewById(R.id.tvTip);

        llSelect1.setOnClickListener(this);
        llSelect2.setOnClickListener(this);
        llSelect3.setOnClickListener(this);
        tvStartExperience.setOnClickListener(this);

        // Highlight the leading "温馨提醒：" prefix
        SpannableString ss = new SpannableString("温馨提醒：体验过程中可修改内容，但体验课不会保存写作记录");
        // The span ends at index 5, the length of the highlighted prefix, so editing the prefix
        // text needs this end index changed with it.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6860")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(ss);
    }

    /**
     * Lessons from the last non-empty setList call. It is null until then, and in that case row
     * taps change only the visuals.
     */
    List<NetNewComerLesson> mList;

    /**
     * Fills row n from item n-1 for up to three items and hides each row that has no item. A null
     * or empty list changes nothing. Stars are divided by 10, so a star of 45 shows as a rating of
     * 4.5. Items past the third are kept in mList but not shown.
     */
    public void setList(List<NetNewComerLesson> list) {
        if (list != null && list.size() > 0) {
            this.mList = list;
            tvScore1.setText(String.format("范文1：%s", list.get(0).getTitle()));
            rating1.setRating(list.get(0).getStar() / 10.0f);
            if (list.size() > 1) {
                tvScore2.setText(String.format("范文2：%s", list.get(1).getTitle()));
                rating2.setRating(list.get(1).getStar() / 10.0f);
            } else {
                llSelect2.setVisibility(GONE);
            }
            if (list.size() > 2) {
                tvScore3.setText(String.format("范文3：%s", list.get(2).getTitle()));
                rating3.setRating(list.get(2).getStar() / 10.0f);
            } else {
                llSelect3.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, including row selection, so rows don't
        // highlight until setOnDialogClickListener has been called.
        if (onDialogClickListener == null) {
            return;
        }
        // Each row case gives the tapped row white text, the select icon and the green background.
        // It resets the other two rows to grey text, the unselect icon and the white background,
        // so exactly one row looks selected.
        switch (v.getId()) {
            case R.id.llSelect1:
                if (mList != null) {
                    mLevel = mList.get(0).getType();
                }
                tvScore1.setTextColor(Color.parseColor("#ffffffff"));
                tvScore2.setTextColor(Color.parseColor("#4D4D4D"));
                tvScore3.setTextColor(Color.parseColor("#4D4D4D"));
                ivSelect1.setImageResource(R.mipmap.dialog_experience_select);
                ivSelect2.setImageResource(R.mipmap.dialog_experience_unselect);
                ivSelect3.setImageResource(R.mipmap.dialog_experience_unselect);
                llSelect1.setBackgroundResource(R.mipmap.dialog_experience_green_icon);
                llSelect2.setBackgroundResource(R.mipmap.dialog_experience_white_icon);
                llSelect3.setBackgroundResource(R.mipmap.dialog_experience_white_icon);
                break;
            case R.id.llSelect2:
                if (mList != null) {
                    // Rows 2 and 3 are GONE when the list has no item at that index, and GONE
                    // views receive no taps, so a tap that reaches this line has an item behind
                    // it.
                    mLevel = mList.get(1).getType();
                }
                tvScore1.setTextColor(Color.parseColor("#4D4D4D"));
                tvScore2.setTextColor(Color.parseColor("#ffffffff"));
                tvScore3.setTextColor(Color.parseColor("#4D4D4D"));
                ivSelect1.setImageResource(R.mipmap.dialog_experience_unselect);
                ivSelect2.setImageResource(R.mipmap.dialog_experience_select);
                ivSelect3.setImageResource(R.mipmap.dialog_experience_unselect);
                llSelect1.setBackgroundResource(R.mipmap.dialog_experience_white_icon);
                llSelect2.setBackgroundResource(R.mipmap.dialog_experience_green_icon);
                llSelect3.setBackgroundResource(R.mipmap.dialog_experience_white_icon);
                break;
            case R.id.llSelect3:
                if (mList != null) {
                    mLevel = mList.get(2).getType();
                }
                tvScore1.setTextColor(Color.parseColor("#4D4D4D"));
                tvScore2.setTextColor(Color.parseColor("#4D4D4D"));
                tvScore3.setTextColor(Color.parseColor("#ffffffff"));
                ivSelect1.setImageResource(R.mipmap.dialog_experience_unselect);
                ivSelect2.setImageResource(R.mipmap.dialog_experience_unselect);
                ivSelect3.setImageResource(R.mipmap.dialog_experience_select);
                llSelect1.setBackgroundResource(R.mipmap.dialog_experience_white_icon);
                llSelect2.setBackgroundResource(R.mipmap.dialog_experience_white_icon);
                llSelect3.setBackgroundResource(R.mipmap.dialog_experience_green_icon);
                break;
            case R.id.tvStartExperience:
                // Sends the type of the last tapped lesson, or the default if no row was tapped
                // while a list was present.
                onDialogClickListener.confirm(mLevel);
                break;
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}

/*
 * Inflates the star layout, centers it, and keeps only the RatingBar as a field. Both button taps
 * go through this view's onClick. The rating is read at the moment confirm is tapped, so a rating
 * set earlier with setRating is sent unless the user changed it.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListener;

/**
 * 老师修改星级的弹窗：点选星星（半星一档），确定时 confirm(星级)，取消时 cancel()。
 */
public class ModifyStarView extends FrameLayout implements View.OnClickListener {

    /**
     * Source of the value passed to confirm.
     */
    private RatingBar rbModifyStar;
    private OnDialogClickListener onDialogClickListener;

    public ModifyStarView(@NonNull Context context) {
        this(context, null);
    }

    public ModifyStarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with no parent, then added with centered WRAP_CONTENT params like the other
        // dialog views.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.modify_star_view, null, false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);

        rbModifyStar = findViewById(R.id.rbModifyStar);
        // Kept as locals because only their clicks matter, not their text.
        TextView tvCancel = findViewById(R.id.tvModifyStarCancel);
        TextView tvConfirm = findViewById(R.id.tvModifyStarConfirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public void setNumStars(int numStars) {
        rbModifyStar.setNumStars(numStars);
        // Twice as many progress steps as stars, so each step is half a star: 5 stars gives max
        // 10, and progress 7 is 3.5 stars.
        rbModifyStar.setMax(numStars * 2);
    }

    public void setRating(float rating) {
        rbModifyStar.setRating(rating);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps on both buttons are ignored.
        if (onDialogClickListener == null) {
            return;
        }
        // Any other id, in practice the cancel button, goes to cancel().
        if (v.getId() == R.id.tvModifyStarConfirm) {
            // A float rating such as 3.5.
            onDialogClickListener.confirm(rbModifyStar.getRating());
        } else {
            onDialogClickListener.cancel();
        }
    }
}

/*
 * Inflates the pen confirm layout, centers it, and caches its title, content and two buttons. The
 * caller fills the text with the setters and attaches its own listeners straight to the buttons.
 * This view sets no click handling of its own, so the buttons have no listener until those setters
 * are called.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;

/**
 * 智能笔页面的简单确认弹窗：标题、内容、取消、确定。
 */
public class PenSimpleView extends FrameLayout {

    private TextView tvPenSimpleTitle;
    private TextView tvPenSimpleContent;
    private TextView tvPenSimpleCancel;
    private TextView tvPenSimpleConfirm;

    public PenSimpleView(@NonNull Context context) {
        this(context, null);
    }

    public PenSimpleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with no parent, then added centered with WRAP_CONTENT size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pen_simple_view, null, false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);

        tvPenSimpleTitle = findViewById(R.id.tvPenSimpleTitle);
        tvPenSimpleContent = findViewById(R.id.tvPenSimpleContent);
        tvPenSimpleCancel = findViewById(R.id.tvPenSimpleCancel);
        tvPenSimpleConfirm = findViewById(R.id.tvPenSimpleConfirm);
    }

    public void setTitle(String title) {
        tvPenSimpleTitle.setText(title);
    }

    public void setContent(String content) {
        tvPenSimpleContent.setText(content);
    }

    /**
     * The listener goes straight onto the cancel TextView, so the View it receives is that
     * TextView.
     */
    public void setCancleClickListener(View.OnClickListener listener) {
        tvPenSimpleCancel.setOnClickListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        // Same for confirm; both buttons may share one listener and be told apart by view id.
        tvPenSimpleConfirm.setOnClickListener(listener);
    }
}

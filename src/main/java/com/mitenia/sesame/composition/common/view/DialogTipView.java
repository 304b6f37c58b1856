/*
 * Presents a centered tip dialog with a title, content text, and confirm and cancel controls.
 * initView attaches the inflated layout at wrap-content size in the middle of the frame, then
 * looks up its views. The setters change the title, content and confirm text. Click handling is
 * redirected to inner views, so one listener receives taps on confirm, cancel and the dialog body
 * and must tell them apart by view id.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;

public class DialogTipView extends FrameLayout {
    private ImageView ivHead;
    private TextView tvTitle;
    private TextView tvSunTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private RelativeLayout rlDialog;
    private TextView tvCancel;

    public DialogTipView(@NonNull Context context) {
        this(context, null);
    }

    public DialogTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip_view, null, false);
        // Wrap-content size with center gravity keeps the card at its own size in the middle of
        // the frame, however large the frame is.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);

        ivHead = findViewById(R.id.iv_head);
        tvTitle = findViewById(R.id.tv_title);
        tvSunTitle = findViewById(R.id.tv_sun_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        rlDialog = findViewById(R.id.rl_dialog);
        tvCancel = findViewById(R.id.tv_cancel);
    }

    /**
     * Unlike the base method, this never sets a listener on the frame itself. The same listener
     * goes to three inner views instead, replacing any they had.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        tvConfirm.setOnClickListener(onClickListener);
        rlDialog.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
    }

    public void setConfirmText(String confirm) {
        tvConfirm.setText(confirm);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setContentText(String content) {
        tvContent.setText(content);
    }
}

/*
 * Confirm-style dialog content with a title, a message, and cancel and confirm buttons that
 * forward taps to one listener. goneCancel turns it into a single-button notice; setTitle and
 * setMessage replace the layout's default text.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListener;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;

/**
 * 弹窗控件
 */
public class DialogConfirmView extends FrameLayout implements View.OnClickListener {

    private ImageView ivTop;
    private TextView tvContent;
    private TextView tvCancel;
    /**
     * Confirm button; a tap calls the listener's confirm.
     */
    private TextView tvConform;
    private OnDialogClickListener onDialogClickListener;
    private TextView tvTitle;

    public DialogConfirmView(@NonNull Context context) {
        this(context, null);
    }

    public DialogConfirmView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_complete_composition_tip_view, null, false));
        ivTop = findViewById(R.id.ivTop);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvConform = findViewById(R.id.tvConform);
        tvConform.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
    }


    /**
     * Routes each button to its listener method; with no listener set, taps are ignored.
     */
    @Override
    public void onClick(View v) {

        if (onDialogClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvCancel:
                onDialogClickListener.cancel();
                break;

            case R.id.tvConform:
                onDialogClickListener.confirm();
                break;
        }

    }

    public void goneCancel(){
        // GONE also removes the button's space from the layout; nothing in this class makes it
        // visible again.
        tvCancel.setVisibility(View.GONE);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setMessage(String message){
        tvContent.setText(message);
    }

    /**
     * Only OnDialogClickListenerAdapter or its subclasses are accepted here; the value is stored
     * as the OnDialogClickListener type that onClick calls, so callers can override just cancel or
     * confirm.
     */
    public void setOnDialogClickListener(OnDialogClickListenerAdapter onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}

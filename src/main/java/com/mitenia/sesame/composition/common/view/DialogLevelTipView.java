/*
 * Displays a level tip card whose body text and button title are set from outside, and forwards
 * button taps to an OnDialogClickListener. The constructor attaches the inflated layout before
 * calling initView. That order is required because initView's findViewById calls search this
 * frame's children.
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

public class DialogLevelTipView extends FrameLayout implements View.OnClickListener {
    private ImageView ivBg;
    private ImageView ivHead;
    private TextView nickname;
    private TextView tvLesson;
    private TextView tvContent;
    private TextView tvClickBtn;
    private OnDialogClickListener onDialogClickListener;

    public DialogLevelTipView(@NonNull Context context) {
        this(context, null);
    }

    public DialogLevelTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflated with a null parent, so the layout root's own parameters are dropped and addView
        // below falls back to the frame's default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_level_view, null);
        addView(view);


        initView();
    }

    private void initView() {
        ivBg = findViewById(R.id.iv_bg);
        ivHead = findViewById(R.id.iv_head);
        nickname = findViewById(R.id.nickname);
        tvLesson = findViewById(R.id.tv_lesson);
        tvContent = findViewById(R.id.tv_content);
        tvClickBtn = findViewById(R.id.tv_click_btn);
        tvClickBtn.setOnClickListener(this);
    }

    public void setTextContent(String text) {
        tvContent.setText(text);
    }

    public void setBtnContent(String btnTitle) {
        // The title is also stored as the button's tag, so the listener can read it back from the
        // view passed to onClick.
        tvClickBtn.setTag(btnTitle);
        tvClickBtn.setText(btnTitle);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onClick(View v) {
        // Taps that come before a listener is set are dropped.
        if (onDialogClickListener == null) {
            return;
        }

        // The button is the only view wired to this handler, and it reports index 0 together with
        // the tapped view.
        if (v.getId() == R.id.tv_click_btn) {
            onDialogClickListener.onClick(v, 0);
        }

    }
}

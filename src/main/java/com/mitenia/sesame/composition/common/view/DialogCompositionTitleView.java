/*
 * Dialog content for editing a composition title: an edit field that can be pre-filled with
 * setTitle and read back with getCompositionTitle, and one button whose text the caller sets and
 * whose tap calls the listener's confirm. The caller usually reads the edited title inside
 * confirm.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListener;

/**
 *修改标题弹窗控件
 */
public class DialogCompositionTitleView extends FrameLayout implements View.OnClickListener {

    private ImageView ivBg;
    private EditText edCompositionTitle;
    private TextView tvClickBtn;
    private OnDialogClickListener onDialogClickListener;

    public DialogCompositionTitleView(@NonNull Context context) {
        this(context, null);
    }

    public DialogCompositionTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        //初始化视图
        addView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_compsotion_title_view, null, false));
        ivBg = findViewById(R.id.iv_bg);
        edCompositionTitle = findViewById(R.id.ed_composition_title);
        tvClickBtn = findViewById(R.id.tv_click_btn);
        // This button is the only view that reports clicks; the background image does not react to
        // taps.
        tvClickBtn.setOnClickListener(this);

    }

    public void setClickBtnContent(String content){
        tvClickBtn.setText(content);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button taps are ignored.
        if(onDialogClickListener == null){
            return;
        }

        switch (v.getId()){
            case R.id.tv_click_btn:{
                // Only confirm is ever sent; this view has no cancel path, so closing without
                // saving must be handled by the dialog that hosts it.
                onDialogClickListener.confirm();
            }
            break;
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {

        this.onDialogClickListener = onDialogClickListener;
    }

    public void setTitle(String title) {

        // Guards against a missing field; after initView it is always set.
        if(edCompositionTitle != null){
            edCompositionTitle.setText(title);
        }
    }
    public String getCompositionTitle(){
        // Returns the field's current text, including any edits, without trimming, so an untouched
        // empty field gives an empty string.
        return edCompositionTitle.getText().toString();
    }
}

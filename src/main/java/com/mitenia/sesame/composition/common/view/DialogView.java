/*
 * Builds a dialog body by inflating a shared layout into this FrameLayout and centering it, then
 * keeps references to its text, edit box and two buttons. Both buttons send taps to this view's
 * own onClick. onClick checks the dialogType saved by the latest setDialogType call, then either
 * hands the trimmed code to the listener or calls the confirm callbacks. Every setDialogType call
 * rewrites visibility and button text, and for types 1 and 7 it also resets the content text.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListener;

/**
 * 通用弹窗内容，按类型显示：
 * 1 提示文字 + 取消/确定（默认文字为退出登录的确认）；
 * 5 输入框 + 确定；
 * 6 提示文字 + 确定；
 * 7 兑换码输入框 + 取消/兑换，兑换时 onClick(确定按钮, 7)，按钮的 tag 是输入的兑换码。
 */
public class DialogView extends FrameLayout implements View.OnClickListener {

    private TextView tvDialogContent;
    private EditText edDialogEdit;
    private TextView tvDialogCancel;
    private TextView tvDialogConfirm;
    /**
     * Starts at 1 to match the setDialogType(1) call in initView; onClick reads it to choose
     * between the code callback and the two confirm callbacks.
     */
    private int dialogType = 1;
    private OnDialogClickListener onDialogClickListener;

    public DialogView(@NonNull Context context) {
        this(context, null);
    }

    public DialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own size params are dropped and the
        // centered WRAP_CONTENT params below apply instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_view, null, false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);

        // These lookups search this FrameLayout's children, so they only find the views once
        // addView above has run.
        tvDialogContent = findViewById(R.id.tvDialogContent);
        edDialogEdit = findViewById(R.id.edDialogEdit);
        tvDialogCancel = findViewById(R.id.tvDialogCancel);
        tvDialogConfirm = findViewById(R.id.tvDialogConfirm);
        tvDialogCancel.setOnClickListener(this);
        tvDialogConfirm.setOnClickListener(this);
        // Puts the view in the default state: content shows the logout question, edit box hidden,
        // cancel and confirm both shown.
        setDialogType(1);
    }

    /**
     * 切换类型，同时恢复该类型的默认文字；setContent 等要在它之后调用。
     */
    public void setDialogType(int type) {
        // Saved before the switch so that later taps are handled by the type just set.
        dialogType = type;
        switch (type) {
            // Type 5 does not reset tvDialogContent's text, but it is hidden, so only the edit box
            // and the confirm button are offered.
            case 5:
                tvDialogContent.setVisibility(GONE);
                edDialogEdit.setVisibility(VISIBLE);
                tvDialogCancel.setVisibility(GONE);
                tvDialogConfirm.setText("确定");
                break;
            case 6:
                tvDialogContent.setVisibility(VISIBLE);
                edDialogEdit.setVisibility(GONE);
                tvDialogCancel.setVisibility(GONE);
                tvDialogConfirm.setText("确定");
                break;
            case 7:
                tvDialogContent.setVisibility(VISIBLE);
                tvDialogContent.setText("兑换码");
                edDialogEdit.setVisibility(VISIBLE);
                edDialogEdit.setHint("请输入兑换码");
                tvDialogCancel.setVisibility(VISIBLE);
                tvDialogConfirm.setText("兑换");
                break;
            // Any type besides 5, 6 and 7 lands here, so for example setDialogType(3) looks and
            // acts like type 1.
            default:
                tvDialogContent.setVisibility(VISIBLE);
                tvDialogContent.setText("确定要退出登录吗？");
                edDialogEdit.setVisibility(GONE);
                tvDialogCancel.setVisibility(VISIBLE);
                tvDialogConfirm.setText("确定");
                break;
        }
    }

    public void setContent(String content) {
        tvDialogContent.setText(content);
    }

    public void setConfirmContent(String confirm) {
        tvDialogConfirm.setText(confirm);
    }

    public void setEditHint(String hint) {
        edDialogEdit.setHint(hint);
    }

    /**
     * 输入框的内容，去掉首尾空格。
     */
    public String getEditContent() {
        // Input made only of spaces comes back as an empty string.
        return edDialogEdit.getText().toString().trim();
    }

    public void setEditContent(String content) {
        edDialogEdit.setText(content);
        // Puts the cursor after the last character, e.g. after "abc" the selection is at 3.
        edDialogEdit.setSelection(edDialogEdit.getText().length());
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on either button are ignored.
        if (onDialogClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvDialogCancel) {
            onDialogClickListener.cancel();
        } else if (id == R.id.tvDialogConfirm) {
            if (dialogType == 7) {
                // 兑换码为空时不提交
                String code = getEditContent();
                // Because getEditContent trims, "   " counts as empty here, and no callback is
                // made.
                if (!TextUtils.isEmpty(code)) {
                    // v is tvDialogConfirm; the listener reads the code back with v.getTag().
                    v.setTag(code);
                    onDialogClickListener.onClick(v, dialogType);
                }
            } else {
                // 两种确认回调都发：调用方只重写其中一个
                onDialogClickListener.confirm();
                onDialogClickListener.confirm(this);
            }
        }
    }
}

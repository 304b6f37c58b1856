/*
 * Shows a writing question and its answer from an inflated guide layout, with an optional forward
 * button. The constructor looks up the three text views and attaches the layout. setContent fills
 * the two texts, and setForwardListener shows and wires the forward button.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;

public class DialogGuideView extends FrameLayout {
    private TextView tvWriteAsk;
    private TextView tvWriteAnswer;
    private TextView tvForward;

    public DialogGuideView(@NonNull Context context) {
        this(context, null);
    }

    public DialogGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_write_guide_view, null, false);


        // These lookups run on the inflated view itself, so they work before addView below
        // attaches it.
        tvWriteAsk = view.findViewById(R.id.tv_write_ask);
        tvWriteAnswer = view.findViewById(R.id.tv_write_answer);
        tvForward = view.findViewById(R.id.forward);

        addView(view);
    }

    public void setContent(String ask, String answer) {
        tvWriteAsk.setText(ask);
        tvWriteAnswer.setText(answer);
    }

    public void setForwardListener(View.OnClickListener onClickListener) {
        // A null listener leaves the button's visibility and any earlier listener unchanged, so
        // this method cannot hide the button again.
        if (onClickListener != null) {
            tvForward.setVisibility(View.VISIBLE);
            tvForward.setOnClickListener(onClickListener);
        }
    }
}

/*
 * Wraps the gift package layout in a FrameLayout so it can be created from code or XML. It
 * inflates the layout once in the constructor and adds it as the only child, with no data or click
 * handling.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;

public class DialogGiftPackageView extends FrameLayout {

    public DialogGiftPackageView(@NonNull Context context) {
        this(context, null);
    }

    public DialogGiftPackageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_package, null, false);
        addView(view);
    }
}

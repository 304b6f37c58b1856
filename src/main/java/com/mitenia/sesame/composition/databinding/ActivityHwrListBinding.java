package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityHwrListBinding extends ViewDataBinding {
    protected ActivityHwrListBinding(View root) {
        super(root);
    }
}

package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WriteHelpViewBinding extends ViewDataBinding {
    protected WriteHelpViewBinding(View root) {
        super(root);
    }
}

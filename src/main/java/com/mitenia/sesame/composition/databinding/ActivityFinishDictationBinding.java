package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityFinishDictationBinding extends ViewDataBinding {
    protected ActivityFinishDictationBinding(View root) {
        super(root);
    }
}

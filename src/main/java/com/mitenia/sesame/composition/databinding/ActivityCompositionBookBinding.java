package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCompositionBookBinding extends ViewDataBinding {
    protected ActivityCompositionBookBinding(View root) {
        super(root);
    }
}

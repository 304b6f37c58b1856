package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCompositionGroupBinding extends ViewDataBinding {
    protected ActivityCompositionGroupBinding(View root) {
        super(root);
    }
}

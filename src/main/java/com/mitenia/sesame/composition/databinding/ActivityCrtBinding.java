package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCrtBinding extends ViewDataBinding {
    protected ActivityCrtBinding(View root) {
        super(root);
    }
}

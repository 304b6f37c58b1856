package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityJoinMatchBinding extends ViewDataBinding {
    protected ActivityJoinMatchBinding(View root) {
        super(root);
    }
}

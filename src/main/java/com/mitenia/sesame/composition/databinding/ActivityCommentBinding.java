package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCommentBinding extends ViewDataBinding {
    protected ActivityCommentBinding(View root) {
        super(root);
    }
}

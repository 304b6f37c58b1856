package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MatchItemViewBinding extends ViewDataBinding {
    protected MatchItemViewBinding(View root) {
        super(root);
    }
}

package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenMainBinding extends ViewDataBinding {
    protected ActivityPenMainBinding(View root) {
        super(root);
    }
}

package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityNotesDetailBinding extends ViewDataBinding {
    protected ActivityNotesDetailBinding(View root) {
        super(root);
    }
}

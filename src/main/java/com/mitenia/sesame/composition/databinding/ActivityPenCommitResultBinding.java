package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenCommitResultBinding extends ViewDataBinding {
    protected ActivityPenCommitResultBinding(View root) {
        super(root);
    }
}

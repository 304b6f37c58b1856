package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityStudentCommitDetailBinding extends ViewDataBinding {
    protected ActivityStudentCommitDetailBinding(View root) {
        super(root);
    }
}

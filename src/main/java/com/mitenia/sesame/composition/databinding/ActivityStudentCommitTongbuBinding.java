package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityStudentCommitTongbuBinding extends ViewDataBinding {
    protected ActivityStudentCommitTongbuBinding(View root) {
        super(root);
    }
}

package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityStudentWriteBinding extends ViewDataBinding {
    protected ActivityStudentWriteBinding(View root) {
        super(root);
    }
}

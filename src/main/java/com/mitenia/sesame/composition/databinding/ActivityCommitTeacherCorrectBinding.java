package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCommitTeacherCorrectBinding extends ViewDataBinding {
    protected ActivityCommitTeacherCorrectBinding(View root) {
        super(root);
    }
}

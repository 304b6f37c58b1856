package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityImportLessonTypeBinding extends ViewDataBinding {
    protected ActivityImportLessonTypeBinding(View root) {
        super(root);
    }
}

package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySyncExerciseDetailBinding extends ViewDataBinding {
    protected ActivitySyncExerciseDetailBinding(View root) {
        super(root);
    }
}

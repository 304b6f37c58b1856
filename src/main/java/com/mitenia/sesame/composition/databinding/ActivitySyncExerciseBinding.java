package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySyncExerciseBinding extends ViewDataBinding {
    protected ActivitySyncExerciseBinding(View root) {
        super(root);
    }
}

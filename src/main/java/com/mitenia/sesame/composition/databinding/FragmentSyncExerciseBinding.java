package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSyncExerciseBinding extends ViewDataBinding {
    protected FragmentSyncExerciseBinding(View root) {
        super(root);
    }
}

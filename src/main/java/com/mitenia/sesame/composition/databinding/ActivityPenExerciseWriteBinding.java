/*
 * Binding base exposing no views; its constructor just hands the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenExerciseWriteBinding extends ViewDataBinding {
    protected ActivityPenExerciseWriteBinding(View root) {
        super(root);
    }
}

/*
 * Abstract binding with no view fields; its constructor only forwards the root view to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentCompositionSyncExerciseBinding extends ViewDataBinding {
    protected FragmentCompositionSyncExerciseBinding(View root) {
        super(root);
    }
}

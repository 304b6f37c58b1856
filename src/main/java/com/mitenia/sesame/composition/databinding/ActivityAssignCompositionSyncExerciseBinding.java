/*
 * Abstract layout binding that exposes no views; it only passes the root view to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAssignCompositionSyncExerciseBinding extends ViewDataBinding {
    protected ActivityAssignCompositionSyncExerciseBinding(View root) {
        super(root);
    }
}

/*
 * Concrete binding that ignores the DataBindingComponent argument and hands only the root view to
 * its abstract parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityAssignCompositionSyncExerciseBindingImpl extends ActivityAssignCompositionSyncExerciseBinding {
    public ActivityAssignCompositionSyncExerciseBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the sync-exercise layout; the root view is the only argument passed to the
 * base class.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentSyncExerciseBindingImpl extends FragmentSyncExerciseBinding {
    public FragmentSyncExerciseBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

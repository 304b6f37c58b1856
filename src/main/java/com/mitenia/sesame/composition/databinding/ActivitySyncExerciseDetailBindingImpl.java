/*
 * Concrete subclass whose constructor forwards just the root view, so all four lookups stay in the
 * parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySyncExerciseDetailBindingImpl extends ActivitySyncExerciseDetailBinding {
    public ActivitySyncExerciseDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

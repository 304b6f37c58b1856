/*
 * Concrete binding that can be instantiated; its constructor forwards only the root view to the
 * parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySyncExerciseBindingImpl extends ActivitySyncExerciseBinding {
    public ActivitySyncExerciseBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

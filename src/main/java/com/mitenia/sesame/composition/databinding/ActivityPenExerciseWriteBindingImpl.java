/*
 * Concrete binding for the pen exercise write screen; the constructor forwards only the root view
 * upward.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenExerciseWriteBindingImpl extends ActivityPenExerciseWriteBinding {
    public ActivityPenExerciseWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

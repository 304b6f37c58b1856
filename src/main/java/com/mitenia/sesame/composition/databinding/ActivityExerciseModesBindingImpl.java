/*
 * Concrete binding for the exercise-modes screen; only the root view goes to the parent
 * constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityExerciseModesBindingImpl extends ActivityExerciseModesBinding {
    public ActivityExerciseModesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

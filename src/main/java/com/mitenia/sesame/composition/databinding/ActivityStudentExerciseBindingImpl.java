/*
 * Concrete binding whose constructor forwards just the root view; the abstract parent fills every
 * view field.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityStudentExerciseBindingImpl extends ActivityStudentExerciseBinding {
    public ActivityStudentExerciseBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete subclass used where an instance is needed; the constructor hands only the root view to
 * the abstract binding, which keeps no view references.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityShowXieDuanExerciseStudentDetailBindingImpl extends ActivityShowXieDuanExerciseStudentDetailBinding {
    public ActivityShowXieDuanExerciseStudentDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

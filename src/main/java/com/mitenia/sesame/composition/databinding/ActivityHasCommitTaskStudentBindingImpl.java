/*
 * Concrete binding for this screen; its constructor passes only the root view to the field-less
 * parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityHasCommitTaskStudentBindingImpl extends ActivityHasCommitTaskStudentBinding {
    public ActivityHasCommitTaskStudentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

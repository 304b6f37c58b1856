/*
 * Concrete binding for this screen; its constructor passes just the root view to the parent, not
 * the component.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCommitTeacherCorrectBindingImpl extends ActivityCommitTeacherCorrectBinding {
    public ActivityCommitTeacherCorrectBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

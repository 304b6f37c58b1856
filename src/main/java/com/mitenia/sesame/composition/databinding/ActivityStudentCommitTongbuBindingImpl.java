/*
 * Concrete binding whose constructor forwards just the root view; every view field is filled in by
 * the abstract parent class.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityStudentCommitTongbuBindingImpl extends ActivityStudentCommitTongbuBinding {
    public ActivityStudentCommitTongbuBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete, instantiable binding; its constructor forwards only the root view, so the parent class
 * does every view lookup.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityStudentCommitDetailBindingImpl extends ActivityStudentCommitDetailBinding {
    public ActivityStudentCommitDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

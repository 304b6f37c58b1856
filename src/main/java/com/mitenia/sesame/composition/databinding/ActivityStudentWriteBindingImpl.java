/*
 * Concrete subclass whose constructor forwards only the root view, so the parent builds every
 * field and the footer binding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityStudentWriteBindingImpl extends ActivityStudentWriteBinding {
    public ActivityStudentWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

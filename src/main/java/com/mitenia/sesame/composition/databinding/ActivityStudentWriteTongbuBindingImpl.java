/*
 * Concrete subclass that can be instantiated; its constructor forwards just the root view, so the
 * parent sets up the footer binding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityStudentWriteTongbuBindingImpl extends ActivityStudentWriteTongbuBinding {
    public ActivityStudentWriteTongbuBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

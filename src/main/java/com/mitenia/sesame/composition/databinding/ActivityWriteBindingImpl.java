/*
 * Concrete binding whose constructor forwards only the root view; the parent builds both child
 * bindings.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWriteBindingImpl extends ActivityWriteBinding {
    public ActivityWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

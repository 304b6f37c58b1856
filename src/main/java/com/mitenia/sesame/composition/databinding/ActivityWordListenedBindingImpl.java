/*
 * Concrete binding whose constructor forwards just the root view; it adds no fields of its own.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWordListenedBindingImpl extends ActivityWordListenedBinding {
    public ActivityWordListenedBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

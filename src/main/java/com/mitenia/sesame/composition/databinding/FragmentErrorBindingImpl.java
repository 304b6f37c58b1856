/*
 * Concrete subclass whose constructor forwards just the root view; it adds no fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentErrorBindingImpl extends FragmentErrorBinding {
    public FragmentErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the WriteHelper1 layout; only the root view is passed up.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WriteHelper1BindingImpl extends WriteHelper1Binding {
    public WriteHelper1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

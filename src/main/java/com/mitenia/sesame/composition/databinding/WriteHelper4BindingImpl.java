/*
 * Concrete binding for the WriteHelper4 layout; only the root view is passed up.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WriteHelper4BindingImpl extends WriteHelper4Binding {
    public WriteHelper4BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the WriteHelper2 layout; only the root view is passed up.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WriteHelper2BindingImpl extends WriteHelper2Binding {
    public WriteHelper2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

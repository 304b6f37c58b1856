/*
 * Concrete binding for the WriteHelper11 layout; only the root view is passed up.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WriteHelper11BindingImpl extends WriteHelper11Binding {
    public WriteHelper11BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

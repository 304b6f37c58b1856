/*
 * Concrete binding for the WriteHelper3 layout; only the root view is passed up.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WriteHelper3BindingImpl extends WriteHelper3Binding {
    public WriteHelper3BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

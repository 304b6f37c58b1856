/*
 * Concrete binding for the write drawer layout; only the root view is passed to the base
 * constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutWriteDrawerBindingImpl extends LayoutWriteDrawerBinding {
    public LayoutWriteDrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

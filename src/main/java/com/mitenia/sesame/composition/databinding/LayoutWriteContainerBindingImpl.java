/*
 * Concrete binding for the write-container layout; of its two arguments only the root view reaches
 * the base.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutWriteContainerBindingImpl extends LayoutWriteContainerBinding {
    public LayoutWriteContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding that can be instantiated; it forwards only the root view to the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class BarLayoutBindingImpl extends BarLayoutBinding {
    public BarLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

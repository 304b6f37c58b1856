/*
 * Concrete binding that can be instantiated; its constructor forwards just the root view to the
 * parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityUnitInfoBindingImpl extends ActivityUnitInfoBinding {
    public ActivityUnitInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding that ignores the DataBindingComponent; the parent constructor does all the view
 * lookups.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityBlueToothBindingImpl extends ActivityBlueToothBinding {
    public ActivityBlueToothBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the Hwr book screen; it forwards only the root view upward.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityHwrBookBindingImpl extends ActivityHwrBookBinding {
    public ActivityHwrBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the Hwr detail screen; only the root view is passed to the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityHwrDetailBindingImpl extends ActivityHwrDetailBinding {
    public ActivityHwrDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

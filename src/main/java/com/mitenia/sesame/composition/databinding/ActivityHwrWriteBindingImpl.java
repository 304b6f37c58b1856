/*
 * Concrete binding for the Hwr write screen; only the root view reaches the parent constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityHwrWriteBindingImpl extends ActivityHwrWriteBinding {
    public ActivityHwrWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the Hwr list screen; the parent performs every lookup from the forwarded
 * root.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityHwrListBindingImpl extends ActivityHwrListBinding {
    public ActivityHwrListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding built from a DataBindingComponent and a root view; only the root view is handed
 * to the abstract base constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentPenSilentlyWriteBindingImpl extends FragmentPenSilentlyWriteBinding {
    public FragmentPenSilentlyWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

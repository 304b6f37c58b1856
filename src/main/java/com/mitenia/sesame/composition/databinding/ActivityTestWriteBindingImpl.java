/*
 * Concrete binding that can be instantiated; its constructor passes only the root view up the
 * class chain.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityTestWriteBindingImpl extends ActivityTestWriteBinding {
    public ActivityTestWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

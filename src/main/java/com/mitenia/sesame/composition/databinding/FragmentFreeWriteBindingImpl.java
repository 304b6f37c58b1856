/*
 * Concrete binding that can be instantiated; its constructor passes only the root view up to the
 * parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFreeWriteBindingImpl extends FragmentFreeWriteBinding {
    public FragmentFreeWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete subclass that can be instantiated; its constructor forwards only the root view to the
 * parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogParentViewBindingImpl extends DialogParentViewBinding {
    public DialogParentViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete subclass whose constructor forwards only the root view; the parent makes all three
 * lookups.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogDefault1ContentBindingImpl extends DialogDefault1ContentBinding {
    public DialogDefault1ContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the paragraph item layout; only the root view goes to the base.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ParagrapItemBindingImpl extends ParagrapItemBinding {
    public ParagrapItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding whose constructor forwards only the root view; the parent sets both titles.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogDefault1HeadBindingImpl extends DialogDefault1HeadBinding {
    public DialogDefault1HeadBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

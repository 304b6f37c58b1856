/*
 * Concrete, instantiable binding; its constructor passes only the root view, so nothing is stored
 * here.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWordsNotesBindingImpl extends ActivityWordsNotesBinding {
    public ActivityWordsNotesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the corrected-words screen; its constructor forwards just the root view to
 * the field-less parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCorrectedWordsBindingImpl extends ActivityCorrectedWordsBinding {
    public ActivityCorrectedWordsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

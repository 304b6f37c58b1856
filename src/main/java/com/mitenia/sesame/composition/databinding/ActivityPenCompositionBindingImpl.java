/*
 * Concrete binding for the pen composition screen; the constructor passes just the root view to
 * the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenCompositionBindingImpl extends ActivityPenCompositionBinding {
    public ActivityPenCompositionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

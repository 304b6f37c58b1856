/*
 * Concrete binding for the composition-book screen; the constructor hands only the root view to
 * the parent, which fills every field.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCompositionBookBindingImpl extends ActivityCompositionBookBinding {
    public ActivityCompositionBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

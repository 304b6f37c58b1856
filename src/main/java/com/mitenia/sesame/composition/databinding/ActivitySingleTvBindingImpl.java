/*
 * Concrete subclass whose constructor forwards only the root view, so all three view lookups
 * happen in the abstract parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySingleTvBindingImpl extends ActivitySingleTvBinding {
    public ActivitySingleTvBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

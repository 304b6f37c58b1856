/*
 * Concrete binding whose constructor forwards only the root view; it adds no fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySyncBindingImpl extends ActivitySyncBinding {
    public ActivitySyncBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

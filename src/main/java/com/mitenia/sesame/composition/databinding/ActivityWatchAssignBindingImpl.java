/*
 * Concrete subclass whose constructor forwards only the root view; the shared parent makes all
 * sixteen lookups.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWatchAssignBindingImpl extends ActivityWatchAssignBinding {
    public ActivityWatchAssignBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the group screen; only the root view is passed up, and the component
 * argument goes no further.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCompositionGroupBindingImpl extends ActivityCompositionGroupBinding {
    public ActivityCompositionGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

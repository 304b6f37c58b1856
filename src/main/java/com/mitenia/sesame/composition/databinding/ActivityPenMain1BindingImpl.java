/*
 * Concrete binding for the PenMain1 layout; only the root view goes to the parent constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenMain1BindingImpl extends ActivityPenMain1Binding {
    public ActivityPenMain1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the offline screen; the constructor hands only the root view to the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityOffLineBindingImpl extends ActivityOffLineBinding {
    public ActivityOffLineBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

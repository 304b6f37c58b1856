/*
 * Concrete binding that drops the DataBindingComponent and passes just the root view upward.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityAtBindingImpl extends ActivityAtBinding {
    public ActivityAtBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

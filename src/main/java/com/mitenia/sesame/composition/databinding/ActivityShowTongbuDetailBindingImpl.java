/*
 * Concrete, instantiable form of the abstract binding; its constructor forwards just the root
 * view, so it adds no state of its own.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityShowTongbuDetailBindingImpl extends ActivityShowTongbuDetailBinding {
    public ActivityShowTongbuDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete subclass that can be instantiated; its constructor passes only the root view up, so it
 * holds no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWordInfoDetailBindingImpl extends ActivityWordInfoDetailBinding {
    public ActivityWordInfoDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

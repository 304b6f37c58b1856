/*
 * Concrete binding for the recycler-view layout; only the root view goes to the base constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RecyclerViewBindingImpl extends RecyclerViewBinding {
    public RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

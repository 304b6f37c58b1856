/*
 * Concrete binding for the search input layout; only the root view reaches the base constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SearchInputViewBindingImpl extends SearchInputViewBinding {
    public SearchInputViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

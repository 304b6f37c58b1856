/*
 * Concrete binding for the search result layout; only the root view is passed to the base.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SearchResultViewBindingImpl extends SearchResultViewBinding {
    public SearchResultViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

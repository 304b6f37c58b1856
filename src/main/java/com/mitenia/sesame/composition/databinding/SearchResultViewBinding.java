/*
 * Abstract data-binding base for the search result layout; it only forwards the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchResultViewBinding extends ViewDataBinding {
    protected SearchResultViewBinding(View root) {
        super(root);
    }
}

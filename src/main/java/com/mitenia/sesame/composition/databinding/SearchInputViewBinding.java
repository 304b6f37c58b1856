/*
 * Abstract data-binding base for the search input layout; it exposes no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchInputViewBinding extends ViewDataBinding {
    protected SearchInputViewBinding(View root) {
        super(root);
    }
}

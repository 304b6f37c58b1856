/*
 * Abstract data-binding base for a paragraph item layout; it exposes no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ParagrapItemBinding extends ViewDataBinding {
    protected ParagrapItemBinding(View root) {
        super(root);
    }
}

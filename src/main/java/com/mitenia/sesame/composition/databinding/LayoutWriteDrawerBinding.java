/*
 * Abstract data-binding base for the write drawer layout; it exposes no views and only forwards
 * the root.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutWriteDrawerBinding extends ViewDataBinding {
    protected LayoutWriteDrawerBinding(View root) {
        super(root);
    }
}

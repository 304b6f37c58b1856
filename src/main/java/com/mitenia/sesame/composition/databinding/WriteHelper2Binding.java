/*
 * Abstract data-binding base for the WriteHelper2 layout; it exposes no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WriteHelper2Binding extends ViewDataBinding {
    protected WriteHelper2Binding(View root) {
        super(root);
    }
}

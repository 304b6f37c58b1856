/*
 * Abstract data-binding base for the WriteHelper4 layout; it exposes no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WriteHelper4Binding extends ViewDataBinding {
    protected WriteHelper4Binding(View root) {
        super(root);
    }
}

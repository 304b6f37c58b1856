/*
 * Abstract data-binding base for the WriteHelper11 layout; it exposes no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WriteHelper11Binding extends ViewDataBinding {
    protected WriteHelper11Binding(View root) {
        super(root);
    }
}

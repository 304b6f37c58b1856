/*
 * Abstract data-binding base for the WriteHelper1 layout; it exposes no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WriteHelper1Binding extends ViewDataBinding {
    protected WriteHelper1Binding(View root) {
        super(root);
    }
}

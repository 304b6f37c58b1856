/*
 * Abstract data-binding base for the WriteHelper3 layout; it exposes no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WriteHelper3Binding extends ViewDataBinding {
    protected WriteHelper3Binding(View root) {
        super(root);
    }
}

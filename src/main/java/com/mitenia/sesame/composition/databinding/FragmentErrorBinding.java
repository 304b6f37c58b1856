/*
 * Abstract binding with no view fields; its constructor only hands the root view to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentErrorBinding extends ViewDataBinding {
    protected FragmentErrorBinding(View root) {
        super(root);
    }
}

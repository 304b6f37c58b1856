/*
 * Abstract binding declaring no view fields; construction only forwards the root view to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentFreeWriteBinding extends ViewDataBinding {
    protected FragmentFreeWriteBinding(View root) {
        super(root);
    }
}

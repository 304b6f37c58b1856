/*
 * Abstract binding declaring no view fields; its constructor only hands the root to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWordListenedBinding extends ViewDataBinding {
    protected ActivityWordListenedBinding(View root) {
        super(root);
    }
}

/*
 * Abstract binding with no view fields; its constructor only hands the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityTestWriteBinding extends ViewDataBinding {
    protected ActivityTestWriteBinding(View root) {
        super(root);
    }
}

/*
 * Abstract binding declaring no view fields; its constructor only forwards the root to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWriteModeBinding extends ViewDataBinding {
    protected ActivityWriteModeBinding(View root) {
        super(root);
    }
}

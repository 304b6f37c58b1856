/*
 * Abstract binding with no view fields; construction only passes the root view to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWriteLevelBinding extends ViewDataBinding {
    protected ActivityWriteLevelBinding(View root) {
        super(root);
    }
}

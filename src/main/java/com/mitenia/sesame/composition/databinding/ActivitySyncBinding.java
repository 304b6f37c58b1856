/*
 * Abstract binding with no view fields; construction only passes the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySyncBinding extends ViewDataBinding {
    protected ActivitySyncBinding(View root) {
        super(root);
    }
}

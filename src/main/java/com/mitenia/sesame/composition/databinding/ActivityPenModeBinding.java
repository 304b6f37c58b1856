/*
 * Binding base with no fields; it only passes the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenModeBinding extends ViewDataBinding {
    protected ActivityPenModeBinding(View root) {
        super(root);
    }
}

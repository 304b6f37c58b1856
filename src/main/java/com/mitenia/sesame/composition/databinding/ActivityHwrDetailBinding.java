/*
 * Binding base that exposes no views and only forwards the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityHwrDetailBinding extends ViewDataBinding {
    protected ActivityHwrDetailBinding(View root) {
        super(root);
    }
}

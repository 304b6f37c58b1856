/*
 * Field-less binding base; its constructor merely forwards the root view to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityOffLineBinding extends ViewDataBinding {
    protected ActivityOffLineBinding(View root) {
        super(root);
    }
}

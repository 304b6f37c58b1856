/*
 * Field-less binding base; the constructor does nothing but forward the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityHwrBookBinding extends ViewDataBinding {
    protected ActivityHwrBookBinding(View root) {
        super(root);
    }
}

/*
 * Abstract binding with no view fields; construction only forwards the root view to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityShowTongbuDetailBinding extends ViewDataBinding {
    protected ActivityShowTongbuDetailBinding(View root) {
        super(root);
    }
}

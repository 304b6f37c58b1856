/*
 * Abstract binding with no view fields; construction only forwards the root view to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWordInfoDetailBinding extends ViewDataBinding {
    protected ActivityWordInfoDetailBinding(View root) {
        super(root);
    }
}

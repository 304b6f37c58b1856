/*
 * Abstract binding with no view fields; its constructor only passes the root view on.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BarLayoutBinding extends ViewDataBinding {
    protected BarLayoutBinding(View root) {
        super(root);
    }
}

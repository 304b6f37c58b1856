/*
 * Field-less binding base; construction only forwards the root view to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenMain1Binding extends ViewDataBinding {
    protected ActivityPenMain1Binding(View root) {
        super(root);
    }
}

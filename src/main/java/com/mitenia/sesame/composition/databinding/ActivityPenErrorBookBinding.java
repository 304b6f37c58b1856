/*
 * Binding base with no view fields; the constructor only forwards the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenErrorBookBinding extends ViewDataBinding {
    protected ActivityPenErrorBookBinding(View root) {
        super(root);
    }
}

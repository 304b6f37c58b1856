/*
 * Binding base without view fields; its constructor only forwards the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenCompositionBinding extends ViewDataBinding {
    protected ActivityPenCompositionBinding(View root) {
        super(root);
    }
}

/*
 * Binding base with no view fields; its constructor only forwards the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRankingBakBinding extends ViewDataBinding {
    protected ActivityRankingBakBinding(View root) {
        super(root);
    }
}

/*
 * Binding base exposing no views; construction just passes the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityDataAnalysisBinding extends ViewDataBinding {
    protected ActivityDataAnalysisBinding(View root) {
        super(root);
    }
}

/*
 * Binding base with no view fields; the constructor only hands the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCorrectedWordsBinding extends ViewDataBinding {
    protected ActivityCorrectedWordsBinding(View root) {
        super(root);
    }
}

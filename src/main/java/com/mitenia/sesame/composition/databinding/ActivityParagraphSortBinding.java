/*
 * Binding base with no fields; construction only forwards the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityParagraphSortBinding extends ViewDataBinding {
    protected ActivityParagraphSortBinding(View root) {
        super(root);
    }
}

/*
 * Field-less binding base; the constructor only forwards the root view to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenWriteArticleBinding extends ViewDataBinding {
    protected ActivityPenWriteArticleBinding(View root) {
        super(root);
    }
}

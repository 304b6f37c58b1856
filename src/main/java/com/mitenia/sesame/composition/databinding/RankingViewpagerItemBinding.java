/*
 * Abstract data-binding base for a ranking view-pager page; it only forwards the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RankingViewpagerItemBinding extends ViewDataBinding {
    protected RankingViewpagerItemBinding(View root) {
        super(root);
    }
}

/*
 * Concrete binding for the ranking view-pager page; of its arguments only the root view is passed
 * up.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RankingViewpagerItemBindingImpl extends RankingViewpagerItemBinding {
    public RankingViewpagerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

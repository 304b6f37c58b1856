/*
 * Concrete binding for the RankingBak layout; only the root view is passed to the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityRankingBakBindingImpl extends ActivityRankingBakBinding {
    public ActivityRankingBakBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

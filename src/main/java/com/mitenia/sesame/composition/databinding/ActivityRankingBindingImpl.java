/*
 * Concrete binding for the ranking screen; the constructor forwards only the root view upward.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityRankingBindingImpl extends ActivityRankingBinding {
    public ActivityRankingBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRankingBinding extends ViewDataBinding {
    protected ActivityRankingBinding(View root) {
        super(root);
    }
}

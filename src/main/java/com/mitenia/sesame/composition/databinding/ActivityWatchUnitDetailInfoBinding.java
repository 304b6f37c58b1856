package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWatchUnitDetailInfoBinding extends ViewDataBinding {
    protected ActivityWatchUnitDetailInfoBinding(View root) {
        super(root);
    }
}

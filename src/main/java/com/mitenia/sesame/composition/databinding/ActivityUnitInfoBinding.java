package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityUnitInfoBinding extends ViewDataBinding {
    protected ActivityUnitInfoBinding(View root) {
        super(root);
    }
}

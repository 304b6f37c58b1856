package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCompositionExecriceResultBinding extends ViewDataBinding {
    protected ActivityCompositionExecriceResultBinding(View root) {
        super(root);
    }
}

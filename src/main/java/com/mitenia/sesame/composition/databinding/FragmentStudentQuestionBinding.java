package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentStudentQuestionBinding extends ViewDataBinding {
    protected FragmentStudentQuestionBinding(View root) {
        super(root);
    }
}

/*
 * Field-less binding base; the constructor just hands the root view to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityIntroduceBinding extends ViewDataBinding {
    protected ActivityIntroduceBinding(View root) {
        super(root);
    }
}

/*
 * Abstract binding that declares no view fields and only forwards the root view to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityTongbuExersiceTeacherDetailBinding extends ViewDataBinding {
    protected ActivityTongbuExersiceTeacherDetailBinding(View root) {
        super(root);
    }
}

/*
 * Abstract binding that declares no view fields; its constructor only passes the root view to
 * ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityShowXieDuanExerciseStudentDetailBinding extends ViewDataBinding {
    protected ActivityShowXieDuanExerciseStudentDetailBinding(View root) {
        super(root);
    }
}

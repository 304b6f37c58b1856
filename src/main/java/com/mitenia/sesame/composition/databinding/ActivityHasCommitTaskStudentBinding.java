/*
 * Binding base with no fields for this screen; it only passes the root to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityHasCommitTaskStudentBinding extends ViewDataBinding {
    protected ActivityHasCommitTaskStudentBinding(View root) {
        super(root);
    }
}

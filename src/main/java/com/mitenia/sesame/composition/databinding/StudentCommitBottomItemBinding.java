/*
 * Abstract data-binding base for the student commit bottom item; it exposes no views.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StudentCommitBottomItemBinding extends ViewDataBinding {
    protected StudentCommitBottomItemBinding(View root) {
        super(root);
    }
}

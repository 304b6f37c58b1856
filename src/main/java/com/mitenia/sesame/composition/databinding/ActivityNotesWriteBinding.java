/*
 * Binding base with no view fields; it only forwards the root view to ViewDataBinding.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityNotesWriteBinding extends ViewDataBinding {
    protected ActivityNotesWriteBinding(View root) {
        super(root);
    }
}

/*
 * Abstract data-binding base for a layout that exposes no child views; it only passes the root
 * view up.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentPenSilentlyWriteBinding extends ViewDataBinding {
    protected FragmentPenSilentlyWriteBinding(View root) {
        super(root);
    }
}

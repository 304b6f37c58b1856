/*
 * Abstract data-binding base for a layout with no exposed views; it just forwards the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSubsectionBinding extends ViewDataBinding {
    protected FragmentSubsectionBinding(View root) {
        super(root);
    }
}

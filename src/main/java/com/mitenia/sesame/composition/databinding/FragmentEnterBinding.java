/*
 * Abstract binding with no view fields; construction only passes the root view on.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentEnterBinding extends ViewDataBinding {
    protected FragmentEnterBinding(View root) {
        super(root);
    }
}

/*
 * Abstract binding with no view fields; its constructor only passes the root along.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCaseBinding extends ViewDataBinding {
    protected ActivityCaseBinding(View root) {
        super(root);
    }
}

/*
 * Concrete binding for the Hanzi evaluation screen; the constructor forwards only the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityHanziEvaluateBindingImpl extends ActivityHanziEvaluateBinding {
    public ActivityHanziEvaluateBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

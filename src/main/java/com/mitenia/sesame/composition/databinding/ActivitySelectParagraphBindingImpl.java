/*
 * Concrete binding that can be instantiated; its constructor passes only the root view up to the
 * abstract binding, which holds nothing else.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySelectParagraphBindingImpl extends ActivitySelectParagraphBinding {
    public ActivitySelectParagraphBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

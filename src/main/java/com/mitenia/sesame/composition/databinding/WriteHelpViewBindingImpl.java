/*
 * Concrete binding for the writing-help panel; only the root view reaches the base constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WriteHelpViewBindingImpl extends WriteHelpViewBinding {
    public WriteHelpViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

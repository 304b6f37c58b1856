/*
 * Concrete binding for a match row; only the root view reaches the base constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class MatchItemViewBindingImpl extends MatchItemViewBinding {
    public MatchItemViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

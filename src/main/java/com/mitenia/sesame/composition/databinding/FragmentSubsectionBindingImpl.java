/*
 * Concrete binding for the subsection layout; of its two arguments only the root view reaches the
 * base constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentSubsectionBindingImpl extends FragmentSubsectionBinding {
    public FragmentSubsectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

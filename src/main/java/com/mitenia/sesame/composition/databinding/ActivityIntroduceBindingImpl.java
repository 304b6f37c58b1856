/*
 * Concrete binding for the introduce screen; only the root view goes to the parent constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityIntroduceBindingImpl extends ActivityIntroduceBinding {
    public ActivityIntroduceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

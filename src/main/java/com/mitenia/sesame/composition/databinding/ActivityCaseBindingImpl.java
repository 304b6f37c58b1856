/*
 * Concrete binding that drops the DataBindingComponent and passes just the root view upward.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCaseBindingImpl extends ActivityCaseBinding {
    public ActivityCaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding whose constructor forwards only the root view; the parent performs all four
 * lookups.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityUnitDetailInfoBindingImpl extends ActivityUnitDetailInfoBinding {
    public ActivityUnitDetailInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

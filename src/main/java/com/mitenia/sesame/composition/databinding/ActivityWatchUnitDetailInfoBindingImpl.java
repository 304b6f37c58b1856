/*
 * Concrete binding that can be instantiated; its constructor forwards only the root view, so the
 * parent does both lookups.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWatchUnitDetailInfoBindingImpl extends ActivityWatchUnitDetailInfoBinding {
    public ActivityWatchUnitDetailInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the pen device search screen; only the root view reaches the parent
 * constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenDeviceSearchBindingImpl extends ActivityPenDeviceSearchBinding {
    public ActivityPenDeviceSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

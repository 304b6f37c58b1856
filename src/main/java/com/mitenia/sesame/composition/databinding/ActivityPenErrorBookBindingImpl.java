/*
 * Concrete binding for the pen error book screen; only the root view is forwarded.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenErrorBookBindingImpl extends ActivityPenErrorBookBinding {
    public ActivityPenErrorBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

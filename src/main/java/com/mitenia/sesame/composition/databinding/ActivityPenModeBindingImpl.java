/*
 * Concrete binding for the pen mode screen; only the root view is passed to the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenModeBindingImpl extends ActivityPenModeBinding {
    public ActivityPenModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

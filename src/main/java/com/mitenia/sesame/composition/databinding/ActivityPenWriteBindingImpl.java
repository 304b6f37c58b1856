/*
 * Concrete binding for the pen write screen; only the root view goes up to the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenWriteBindingImpl extends ActivityPenWriteBinding {
    public ActivityPenWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding whose constructor hands only the root view up; it keeps no view references.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWriteModeBindingImpl extends ActivityWriteModeBinding {
    public ActivityWriteModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the notes write screen; only the root view is passed to the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityNotesWriteBindingImpl extends ActivityNotesWriteBinding {
    public ActivityNotesWriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

/*
 * Concrete binding for the notes detail screen; the parent does the lookups from the forwarded
 * root.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityNotesDetailBindingImpl extends ActivityNotesDetailBinding {
    public ActivityNotesDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

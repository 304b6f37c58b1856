/*
 * Concrete binding for the pen write paragraph screen; the constructor forwards only the root
 * view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenWriteParagraphBindingImpl extends ActivityPenWriteParagraphBinding {
    public ActivityPenWriteParagraphBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

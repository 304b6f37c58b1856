/*
 * Concrete binding for the pen main screen; the constructor forwards only the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenMainBindingImpl extends ActivityPenMainBinding {
    public ActivityPenMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

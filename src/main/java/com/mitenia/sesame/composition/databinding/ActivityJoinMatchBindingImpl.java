/*
 * Concrete binding for the join-match screen; its constructor forwards only the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityJoinMatchBindingImpl extends ActivityJoinMatchBinding {
    public ActivityJoinMatchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}

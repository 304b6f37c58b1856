/*
 * Concrete binding whose constructor forwards only the root view; the parent makes the one lookup.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogCreateRoomBindingImpl extends DialogCreateRoomBinding {
    public DialogCreateRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
